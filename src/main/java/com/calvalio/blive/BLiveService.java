/*
 * Exposes live-video operations through IBLiveService by forwarding each call to the BLivePanel
 * singleton. Each method first passes its arguments to PatchProxy.proxy. When that reports
 * isSupported, the method returns the proxy's result, or simply returns for void methods, and the
 * panel is not called. init does nothing, so no setup call is required before the others.
 */
package com.calvalio.blive;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.LiveVideoActionCallback;
import com.calvalio.base.service.IBLiveService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class BLiveService implements IBLiveService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean openLiveVideo(Activity activity, Point startPoint, Point orientLandPoint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, startPoint, orientLandPoint}, this, changeQuickRedirect, false, 12464, new Class[]{Activity.class, Point.class, Point.class}, Boolean.TYPE);
        if (result.isSupported) {
            // result.result is unboxed to boolean, so a null result here would throw a
            // NullPointerException.
            return (Boolean) result.result;
        }
        // The panel's own return value decides whether opening succeeded.
        return BLivePanel.getInstance().openLivePanel(activity, startPoint, orientLandPoint);
    }

    @Override
    public boolean reopenLiveVideoFromBackground() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12465, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns the panel's answer on whether it could restore the video after the app was in
        // the background.
        return BLivePanel.getInstance().reopenLiveVideoFromBackground();
    }

    @Override
    public void registerLiveVideoLifecycle(LiveVideoActionCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 12466, new Class[]{LiveVideoActionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is handed to the panel, which keeps it for later lifecycle events.
        BLivePanel.getInstance().registerLiveVideoLifecycleCallback(callback);
    }

    @Override
    public boolean closeLiveVideo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12467, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BLivePanel.getInstance().closePanel();
        // Unless intercepted, this reports true after closePanel returns, without checking whether
        // a panel was open.
        return true;
    }

    @Override
    public void canOpenLiveVideo(String serverId, String serverName, String roleId, String roleName) {
        if (PatchProxy.proxy(new Object[]{serverId, serverName, roleId, roleName}, this, changeQuickRedirect, false, 12463, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Despite its name, this returns nothing; it asks the panel to refresh its live-video
        // state for the given server and role.
        BLivePanel.getInstance().refreshLiveVideoState(serverId, serverName, roleId, roleName);
    }
}
