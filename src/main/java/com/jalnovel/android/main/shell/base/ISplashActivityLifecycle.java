/*
 * Mirrors the splash screen's Activity lifecycle callbacks so an implementation can act on each
 * one. Every method receives the splash Activity as its first argument.
 */
package com.jalnovel.android.main.shell.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The splash activity's lifecycle. onSplashCreate returns true when it handled the creation.
 */
public interface ISplashActivityLifecycle {

    void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onSplashConfigurationChanged(Activity activity, Configuration configuration);

    /**
     * This is the only callback that returns a value; the others just observe.
     */
    boolean onSplashCreate(Activity activity, Bundle bundle);

    void onSplashDestroy(Activity activity);

    void onSplashNewIntent(Activity activity, Intent intent);

    void onSplashPause(Activity activity);

    void onSplashRestart(Activity activity);

    void onSplashResume(Activity activity);

    void onSplashSaveInstanceState(Activity activity, Bundle bundle);

    void onSplashStart(Activity activity);

    void onSplashStop(Activity activity);
}
