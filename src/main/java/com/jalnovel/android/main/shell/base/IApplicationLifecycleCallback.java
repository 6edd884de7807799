/*
 * Hooks for two application start-up stages: attaching the base context, and the Application
 * having been created.
 */
package com.jalnovel.android.main.shell.base;

import android.app.Application;
import android.content.Context;

public interface IApplicationLifecycleCallback {

    void attachBaseContext(Context base);

    void onApplicationCreated(Application application);
}
