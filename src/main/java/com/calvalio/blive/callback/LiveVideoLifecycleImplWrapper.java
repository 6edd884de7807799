/*
 * Fans each live video lifecycle event out to several listeners, then logs it as a
 * live_video_lifecycle event. Every handler checks PatchProxy, forwards to the cb given in the
 * constructor, walks the lifecycles collection shared through the BLivePanel singleton, and
 * finally records the event name with trackData. The six view events reach only listeners that
 * implement LiveVideoLifecycleImpl. onLiveVideoStateCallback reaches cb and every registered
 * entry, because that method is called through the LiveVideoActionCallback type itself.
 */
package com.calvalio.blive.callback;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.interfaces.LiveVideoActionCallback;
import com.calvalio.base.model.LiveAction;
import com.calvalio.base.service.ILogService;
import com.calvalio.blive.BLivePanel;
import com.calvalio.blive.LiveVideoLifecycleImpl;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;

public class LiveVideoLifecycleImplWrapper implements LiveVideoLifecycleImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held as the broader LiveVideoActionCallback type, so the view events reach it only when it
     * also implements LiveVideoLifecycleImpl. It may be null.
     */
    public final LiveVideoActionCallback cb;

    public LiveVideoLifecycleImplWrapper(LiveVideoActionCallback cb) {
        this.cb = cb;
    }

    private void trackData(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 12628, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        try {
            ILogService service = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(message)) {
                map.put("message", message);
            }
            // Errors during logging, including a null service from the Router, are caught and
            // ignored so they do not interrupt event dispatch.
            service.logData("live_video_lifecycle", "", "2", map);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onLivePlayerViewClosed() {
        // When PatchProxy reports the call as supported, no listener is notified and nothing is
        // logged.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12624, new Class[0], void.class).isSupported) {
            return;
        }
        // instanceof is false for null, so a missing cb is skipped without a separate null check.
        if (cb instanceof LiveVideoLifecycleImpl) {
            ((LiveVideoLifecycleImpl) cb).onLivePlayerViewClosed();
        }
        // Listeners run after cb, in the collection's iteration order. An exception from any of
        // them stops the remaining ones and skips the log call.
        for (LiveVideoActionCallback callback : BLivePanel.getInstance().lifecycles) {
            if (callback instanceof LiveVideoLifecycleImpl) {
                ((LiveVideoLifecycleImpl) callback).onLivePlayerViewClosed();
            }
        }
        // The logged message is the event name, so each of the six view events can be told apart
        // in the live_video_lifecycle stream.
        trackData("onLivePlayerViewClosed");
    }

    @Override
    public void onLivePlayerViewEnterBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12625, new Class[0], void.class).isSupported) {
            return;
        }
        // Same order as the closed event: cb first, then the shared listeners, then the log.
        if (cb instanceof LiveVideoLifecycleImpl) {
            ((LiveVideoLifecycleImpl) cb).onLivePlayerViewEnterBackground();
        }
        for (LiveVideoActionCallback callback : BLivePanel.getInstance().lifecycles) {
            if (callback instanceof LiveVideoLifecycleImpl) {
                ((LiveVideoLifecycleImpl) callback).onLivePlayerViewEnterBackground();
            }
        }
        trackData("onLivePlayerViewEnterBackground");
    }

    @Override
    public void onLivePlayerViewOpen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12623, new Class[0], void.class).isSupported) {
            return;
        }
        if (cb instanceof LiveVideoLifecycleImpl) {
            ((LiveVideoLifecycleImpl) cb).onLivePlayerViewOpen();
        }
        // The collection is read afresh on each event, so listeners added to BLivePanel after this
        // wrapper was built are included.
        for (LiveVideoActionCallback callback : BLivePanel.getInstance().lifecycles) {
            if (callback instanceof LiveVideoLifecycleImpl) {
                ((LiveVideoLifecycleImpl) callback).onLivePlayerViewOpen();
            }
        }
        trackData("onLivePlayerViewOpen");
    }

    @Override
    public void onLiveVideoListViewClosed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12622, new Class[0], void.class).isSupported) {
            return;
        }
        if (cb instanceof LiveVideoLifecycleImpl) {
            ((LiveVideoLifecycleImpl) cb).onLiveVideoListViewClosed();
        }
        for (LiveVideoActionCallback callback : BLivePanel.getInstance().lifecycles) {
            if (callback instanceof LiveVideoLifecycleImpl) {
                ((LiveVideoLifecycleImpl) callback).onLiveVideoListViewClosed();
            }
        }
        trackData("onLiveVideoListViewClosed");
    }

    @Override
    public void onLiveVideoListViewOpen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12621, new Class[0], void.class).isSupported) {
            return;
        }
        if (cb instanceof LiveVideoLifecycleImpl) {
            ((LiveVideoLifecycleImpl) cb).onLiveVideoListViewOpen();
        }
        for (LiveVideoActionCallback callback : BLivePanel.getInstance().lifecycles) {
            if (callback instanceof LiveVideoLifecycleImpl) {
                ((LiveVideoLifecycleImpl) callback).onLiveVideoListViewOpen();
            }
        }
        trackData("onLiveVideoListViewOpen");
    }

    @Override
    public void onLiveViewClosed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12626, new Class[0], void.class).isSupported) {
            return;
        }
        if (cb instanceof LiveVideoLifecycleImpl) {
            ((LiveVideoLifecycleImpl) cb).onLiveViewClosed();
        }
        for (LiveVideoActionCallback callback : BLivePanel.getInstance().lifecycles) {
            if (callback instanceof LiveVideoLifecycleImpl) {
                ((LiveVideoLifecycleImpl) callback).onLiveViewClosed();
            }
        }
        trackData("onLiveViewClosed");
    }

    @Override
    public void onLiveVideoStateCallback(LiveAction action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 12627,
                new Class[]{LiveAction.class}, void.class).isSupported) {
            return;
        }
        // Here cb needs only a null check, since onLiveVideoStateCallback is called through the
        // LiveVideoActionCallback type.
        if (cb != null) {
            cb.onLiveVideoStateCallback(action);
        }
        // Every registered entry is called, not just LiveVideoLifecycleImpl ones, so state changes
        // reach plain LiveVideoActionCallback listeners too.
        for (LiveVideoActionCallback callback : BLivePanel.getInstance().lifecycles) {
            callback.onLiveVideoStateCallback(action);
        }
        // Only this fixed label is logged; the action itself is not part of the tracked data.
        trackData("onLiveVideoStatusCallback");
    }
}
