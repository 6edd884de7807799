/*
 * Listener for per-activity resume and stop and for foreground and background changes, called by
 * SceneLifecycle.
 */
package com.calvalio.blive.lifecycle;

import android.app.Activity;

public interface SceneLifecycleCallback {

    void onHostResumed(Activity activity);

    void onHostEnterForeground();

    void onHostEnterBackground();

    void onHostStopped(Activity activity);
}
