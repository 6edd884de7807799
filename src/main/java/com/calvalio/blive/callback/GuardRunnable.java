/*
 * Runs a wrapped Runnable and contains anything it throws. The Throwable is caught and its message
 * is logged as a live_guard_runnable event instead of propagating to the thread that runs this
 * guard. A null runnable makes run do nothing.
 */
package com.calvalio.blive.callback;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ILogService;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;

public class GuardRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Runnable runnable;

    public GuardRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    private void trackData(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 12616, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        try {
            ILogService service = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(message)) {
                map.put("message", message);
            }
            service.logData("live_guard_runnable", "", "2", map);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12615, new Class[0], void.class).isSupported) {
            return;
        }
        // Catching Throwable rather than Exception also contains Errors, and trackData swallows
        // its own failures, so nothing escapes this block.
        try {
            if (runnable != null) {
                runnable.run();
            }
        } catch (Throwable e) {
            // A Throwable with no message is logged with an empty map.
            trackData(e.getMessage());
        }
    }
}
