/*
 * Wraps a LiveInitCallback and records two kinds of live_h5_init event. One has result "called"
 * and is logged when the wrapper is constructed. The other has result "0" and is logged when
 * onSuccess fires, before the wrapped callback runs.
 */
package com.calvalio.blive.callback;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ILogService;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;

public class LiveCallbackWrapper<T> implements LiveInitCallback<T> {
    public static final String CALLED = "called";
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LiveInitCallback<T> callback;

    public LiveCallbackWrapper(LiveInitCallback<T> callback) {
        this.callback = callback;
        // Runs during construction, after callback has been assigned.
        trackData(CALLED, "", null);
    }

    private void trackData(String result, String code, String message) {
        if (PatchProxy.proxy(new Object[]{result, code, message}, this, changeQuickRedirect, false, 12618,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            ILogService service = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            HashMap<String, String> map = new HashMap<>();
            // Every event other than the construction one carries called=true. For example,
            // onSuccess(42) logs {called: true, result: 0, message: 42}, while the constructor
            // logs only {result: called}.
            if (!TextUtils.equals(CALLED, result)) {
                map.put("called", "true");
            }
            map.put("result", result);
            if (!TextUtils.isEmpty(code)) {
                map.put("code", code);
            }
            if (!TextUtils.isEmpty(message)) {
                map.put("message", message);
            }
            service.logData("live_h5_init", "", "2", map);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onSuccess(T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 12617, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // String.valueOf turns a null result into the text "null", so this event always carries a
        // message.
        trackData("0", "", String.valueOf(t));
        // Because logging comes first, the event is recorded even if the wrapped onSuccess throws.
        if (callback != null) {
            callback.onSuccess(t);
        }
    }
}
