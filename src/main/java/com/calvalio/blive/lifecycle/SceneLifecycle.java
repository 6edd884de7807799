/*
 * Works out whether the host app is in the foreground by counting activities that have started but
 * not stopped. It passes resume, stop, foreground and background events on to the registered
 * SceneLifecycleCallback listeners. One shared instance is created by getInstance(Application),
 * which registers it with the Application. Until that call runs, getInstance() returns null. In
 * every method with a PatchProxy check, a result with isSupported returns straight away and skips
 * the body.
 */
package com.calvalio.blive.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The constructor registers this class as the activity lifecycle callback, so the start, resume
 * and stop of each activity reach the callbacks below.
 */
public class SceneLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * This static slot is passed to each PatchProxy.proxy call, together with the method's own
     * number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Application application;

    /**
     * Listeners are called in the order they were added. A callback added twice gets each event
     * twice, and one remove drops only its first copy. A callback must not add or remove listeners
     * while a loop below is running, or the ArrayList iterator throws
     * ConcurrentModificationException.
     */
    public List<SceneLifecycleCallback> lifecycleCallbacks = new ArrayList<>();

    /**
     * Holds the activity that was resumed most recently. The weak reference lets that activity
     * still be freed once it is destroyed.
     */
    public WeakReference<Activity> currActRef;
    /**
     * Counts activities that have started and not yet stopped. The foreground event fires when the
     * count goes from 0 to 1, and onActivityStopped keeps it from going below 0.
     */
    public int actCnt;

    /**
     * The field is volatile so the unlocked first null check in getInstance sees a fully built
     * instance.
     */
    public static volatile SceneLifecycle mInstance;

    /**
     * The application argument is used only on the call that creates the instance. Later calls
     * return the existing instance even if they pass another Application.
     */
    public static SceneLifecycle getInstance(Application application) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 12631,
                new Class[]{Application.class}, SceneLifecycle.class);
        if (result.isSupported) {
            return (SceneLifecycle) result.result;
        }
        if (mInstance == null) {
            synchronized (SceneLifecycle.class) {
                // The second check, made inside the lock, stops two threads that both saw null
                // from creating two instances.
                if (mInstance == null) {
                    mInstance = new SceneLifecycle(application);
                }
            }
        }
        return mInstance;
    }

    /**
     * Calling this constructor directly registers a second listener that is not mInstance. Every
     * activity event is then counted and dispatched twice.
     */
    public SceneLifecycle(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
    }

    public void addLifecycleCallbacks(SceneLifecycleCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 12629,
                new Class[]{SceneLifecycleCallback.class}, void.class).isSupported) {
            return;
        }
        // A null callback is ignored and not stored.
        if (callback != null) {
            lifecycleCallbacks.add(callback);
        }
    }

    public void removeLifecycleCallbacks(SceneLifecycleCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 12630,
                new Class[]{SceneLifecycleCallback.class}, void.class).isSupported) {
            return;
        }
        if (callback != null) {
            lifecycleCallbacks.remove(callback);
        }
    }

    /**
     * Returns null until getInstance(Application) has run once.
     */
    public static SceneLifecycle getInstance() {
        return mInstance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12632,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // 第一个可见的 Activity 表示宿主进入前台
        actCnt++;
        // Example: A starts and the count goes 0 to 1, so foreground fires. B then starts and the
        // count goes 1 to 2, so nothing fires.
        if (actCnt == 1) {
            for (SceneLifecycleCallback callback : lifecycleCallbacks) {
                callback.onHostEnterForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12633,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }

        // Listeners run before currActRef is updated, so while onHostResumed is running the field
        // still holds the previously resumed activity.
        for (SceneLifecycleCallback callback : lifecycleCallbacks) {
            callback.onHostResumed(activity);
        }
        currActRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12634,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // onHostStopped runs for every stop, before the count is lowered. Listeners therefore see
        // the stop before any background event that follows it.
        for (SceneLifecycleCallback callback : lifecycleCallbacks) {
            callback.onHostStopped(activity);
        }
        // 没有可见的 Activity 时表示宿主进入后台
        actCnt--;
        // If an activity started before this object was registered and then stops, the count goes
        // from 0 to -1. It is reset to 0 and background still fires.
        if (actCnt <= 0) {
            actCnt = 0;
            for (SceneLifecycleCallback callback : lifecycleCallbacks) {
                callback.onHostEnterBackground();
            }
        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
