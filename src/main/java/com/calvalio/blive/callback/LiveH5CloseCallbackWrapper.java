/*
 * Forwards closeReason to an optional wrapped callback, then logs it as a live_h5_close event. The
 * logging path resolves the log service through the Router and drops any error it meets.
 */
package com.calvalio.blive.callback;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ILogService;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;

public class LiveH5CloseCallbackWrapper implements LiveH5CloseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final LiveH5CloseCallback callback;

    public LiveH5CloseCallbackWrapper(LiveH5CloseCallback callback) {
        this.callback = callback;
    }

    private void trackData(boolean forceClose, String reason) {
        // For the PatchProxy argument array the boolean is boxed as a Byte of 1 or 0, while the
        // Class array still declares boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(forceClose ? (byte) 1 : (byte) 0), reason}, this, changeQuickRedirect, false,
                12620, new Class[]{boolean.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            ILogService service = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            HashMap<String, String> map = new HashMap<>();
            // A null or empty reason is left out, but forceClose is always recorded as "true" or
            // "false".
            if (!TextUtils.isEmpty(reason)) {
                map.put("message", reason);
            }
            map.put("forceClose", String.valueOf(forceClose));
            service.logData("live_h5_close", "", "2", map);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void closeReason(boolean forceClose, String reason) {
        if (PatchProxy.proxy(new Object[]{new Byte(forceClose ? (byte) 1 : (byte) 0), reason}, this, changeQuickRedirect, false,
                12619, new Class[]{boolean.class, String.class}, void.class).isSupported) {
            return;
        }
        if (callback != null) {
            callback.closeReason(forceClose, reason);
        }
        // Runs after delegation, so a throw from the wrapped callback prevents this event.
        trackData(forceClose, reason);
    }
}
