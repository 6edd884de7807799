/*
 * Decorates a FollowStatusCallback so that each outcome first goes to the wrapped callback, when
 * one is set, and is then logged as a live_follow_state event. Each of the three interface methods
 * follows the same order: a PatchProxy check that may end the call early, then delegation, then
 * trackData with a code of "0" for success or "-1" for failure. trackData looks up the log service
 * through the Router on every call and swallows any error, so logging problems do not reach the
 * caller.
 */
package com.calvalio.blive.callback;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ILogService;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;

public class FollowStatusCallbackWrapper implements FollowStatusCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; each method then skips delegation but still logs.
     */
    public final FollowStatusCallback callback;

    public FollowStatusCallbackWrapper(FollowStatusCallback callback) {
        this.callback = callback;
    }

    private void trackData(String code, String csId, String biliUpId, String gameNickname, String newState, String message) {
        // If PatchProxy reports the call as supported, the method returns at once, without
        // building the map or logging.
        if (PatchProxy.proxy(new Object[]{code, csId, biliUpId, gameNickname, newState, message}, this, changeQuickRedirect, false, 12614,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        try {
            ILogService service = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            HashMap<String, String> map = new HashMap<>();
            // Null or empty values for code, message and newState are left out of the map, while
            // cardId, biliUpId and gameNickname are put even when null.
            if (!TextUtils.isEmpty(code)) {
                map.put("code", code);
            }
            map.put("cardId", csId);
            map.put("biliUpId", biliUpId);
            map.put("gameNickname", gameNickname);
            if (!TextUtils.isEmpty(message)) {
                map.put("message", message);
            }
            if (!TextUtils.isEmpty(newState)) {
                map.put("newState", newState);
            }
            // Any failure on the way here, including a null service from the Router, is caught
            // below and dropped.
            service.logData("live_follow_state", "", "2", map);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void authSuccess(String csId, String biliUpId, String gameNickname) {
        if (PatchProxy.proxy(new Object[]{csId, biliUpId, gameNickname}, this, changeQuickRedirect, false, 12611,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (callback != null) {
            callback.authSuccess(csId, biliUpId, gameNickname);
        }
        // Logged after delegation, so an exception thrown by the wrapped callback means this event
        // is never recorded.
        trackData("0", csId, biliUpId, gameNickname, "", "auth success");
    }

    @Override
    public void followSuccess(String csId, String biliUpId, String gameNickname, String message) {
        if (PatchProxy.proxy(new Object[]{csId, biliUpId, gameNickname, message}, this, changeQuickRedirect, false, 12612,
                new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (callback != null) {
            callback.followSuccess(csId, biliUpId, gameNickname, message);
        }
        trackData("0", csId, biliUpId, gameNickname, message, "follow success");
    }

    @Override
    public void followFailed(String csId, String biliUpId, String gameNickname, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{csId, biliUpId, gameNickname, throwable}, this, changeQuickRedirect, false, 12613,
                new Class[]{String.class, String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        if (callback != null) {
            callback.followFailed(csId, biliUpId, gameNickname, throwable);
        }
        // The throwable's message becomes the logged message; trackData omits it when it is null
        // or empty.
        trackData("-1", csId, biliUpId, gameNickname, "", throwable.getMessage());
    }
}
