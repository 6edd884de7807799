/*
 * Declares hooks that mirror the Android Activity lifecycle, permission and state-saving
 * callbacks. Each method takes the Activity that raised the event as its first argument, so one
 * implementation can serve several activities. The interface holds no state and sets no call order
 * of its own beyond the order Android delivers these events in.
 */
package com.jalnovel.android.main.shell.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IActivityLifecycleCallback {

    /**
     * saveInstanceState is null on a fresh launch and carries the Bundle filled in
     * onSaveInstanceState when Android recreates the Activity.
     */
    public void onCreate(Activity activity, Bundle saveInstanceState);

    public void onDestroy(Activity activity);


    public void onPause(Activity activity);

    public void onResume(Activity activity);

    public void onStart(Activity activity);

    public void onStop(Activity activity);

    public void onRestart(Activity activity);

    public void onNewIntent(Activity activity, Intent intent);

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onSaveInstanceState(Activity activity, Bundle outState);
}
