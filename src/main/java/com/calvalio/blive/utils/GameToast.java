/*
 * Shows a short toast by wrapping ToastUtils.showToast in a Runnable and handing it to
 * BLivePanel.getInstance().post. The toast therefore appears when that Runnable runs, not during
 * the showToast call itself.
 */
package com.calvalio.blive.utils;

import android.widget.Toast;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.blive.BLivePanel;
import com.calvalio.cobbler.patch.PatchProxy;

public class GameToast {
    public static void showToast(final String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 12707, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // msg is final so the anonymous Runnable can capture it. The Runnable applies its own
        // PatchProxy guard before showing the toast.
        BLivePanel.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12708, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showToast(msg, Toast.LENGTH_SHORT);
            }
        });
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
