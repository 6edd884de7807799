/*
 * Click listener that ignores taps arriving within one second of the last accepted tap, and passes
 * only accepted taps to the subclass's onCustomClick.
 */
package com.calvalio.blive.utils;

import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 带点击间隔的ClickListener
 */
public abstract class CustomClickListener implements View.OnClickListener {
    public long mLastClickTime;

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12685, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        long cur = System.currentTimeMillis();
        // The first tap passes because mLastClickTime starts at 0. After an accepted tap at 5000
        // ms, a tap at 5800 is dropped and one at 6001 fires. Dropped taps leave the timestamp
        // unchanged.
        if (cur - mLastClickTime > 1000) {
            onCustomClick(v);
            mLastClickTime = cur;
        }
    }

    public abstract void onCustomClick(View v);

    public static ChangeQuickRedirect changeQuickRedirect;
}
