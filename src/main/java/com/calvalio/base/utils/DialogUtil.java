/*
 * Singleton factory for loading dialogs; each getProgress call builds a new dialog that is not yet
 * shown, so the caller shows and dismisses it.
 */
package com.calvalio.base.utils;

import android.app.Activity;

public class DialogUtil {

    private static final DialogUtil instance = new DialogUtil();

    public static DialogUtil getInstance() {
        return instance;
    }

    /**
     * A loading dialog on the activity, or null without one.
     */
    public LoadProgressDialog getProgress(Activity activity) {
        return activity == null ? null : new LoadProgressDialog(activity);
    }
}
