/*
 * Supplies the live-panel settings the BLive module asks for, each read from a feature flag with a
 * fallback. Every getter first offers the call to PatchProxy and returns its boxed result when
 * supported; otherwise it queries FeatureFlagWrapper under its own key. The fraction, duration and
 * length defaults are constants inherited from IBLiveConfigProvider, while the boolean defaults
 * are written inline. No state is kept, so each call reads the flag again.
 */
package com.calvalio.pub.provider;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.blive.IBLiveConfigProvider;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class BLiveConfigProvider implements IBLiveConfigProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public double getLivePanelBigHeightFraction() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15013, new Class[0],
                double.class);
        if (result.isSupported) {
            // The redirected result arrives as an Object and is unboxed by cast, so a redirect for
            // this method must yield a Double.
            return (Double) result.result;
        }
        // BIG_HEIGHT_FRACTION is the default handed to the flag lookup for this key.
        return FeatureFlagWrapper.getDouble("live_big_h_fraction", BIG_HEIGHT_FRACTION);
    }

    @Override
    public double getLivePanelSmallHeightFraction() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15014, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        return FeatureFlagWrapper.getDouble("live_small_h_fraction", SMALL_HEIGHT_FRACTION);
    }

    @Override
    public double getLivePanelWHFraction() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15015, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        return FeatureFlagWrapper.getDouble("live_wh_fraction", LIVE_W_H_FRACTION);
    }

    @Override
    public int getLivePanelStateCheckDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15016, new Class[0],
                int.class);
        if (result.isSupported) {
            // Integer getters follow the same pattern; a redirect here must yield an Integer.
            return (Integer) result.result;
        }
        return FeatureFlagWrapper.getInt("live_panel_hide_duration", LIVE_PANEL_STATE_CHECK_DURATION);
    }

    @Override
    public int inputMaxLength() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15017, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return FeatureFlagWrapper.getInt("live_panel_input_max", LIVE_INPUT_MAX_LENGTH);
    }

    @Override
    public boolean enableHardware() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15018, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Boolean defaults differ by flag: hardware, opening the live module and dialog blur
        // default to true.
        return FeatureFlagWrapper.getBoolean("live_enable_hardware", true);
    }

    @Override
    public boolean openBLive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15012, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return FeatureFlagWrapper.getBoolean("live_enable_open",true);
    }

    @Override
    public boolean enablePlayerLongClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15019, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Unlike the other switches, player long-click stays off unless its flag turns it on.
        return FeatureFlagWrapper.getBoolean("live_enable_player_longClick",false);
    }

    @Override
    public boolean enableLiveDialogBlur() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15020, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return FeatureFlagWrapper.getBoolean("live_enable_blur",true);
    }
}
