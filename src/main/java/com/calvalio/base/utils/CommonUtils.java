/*
 * Thin static access to the fields of SceneLifecycle's singleton.
 */
package com.calvalio.base.utils;

import android.app.Activity;
import android.app.Application;

import com.calvalio.blive.lifecycle.SceneLifecycle;

import java.lang.ref.WeakReference;

/**
 * The application and the resumed activity, as SceneLifecycle tracks them once the live panel is
 * initialised.
 */
public class CommonUtils {

    public static Application getApplication() {
        return SceneLifecycle.getInstance().application;
    }

    public static Activity getCurrentActivity() {
        WeakReference<Activity> current = SceneLifecycle.getInstance().currActRef;
        // Null when no reference is set yet or the weakly held activity has been
        // garbage-collected.
        return current == null ? null : current.get();
    }
}
