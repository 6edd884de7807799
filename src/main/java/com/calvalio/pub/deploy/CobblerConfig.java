/*
 * An immutable pair handed to the hot-patch SDK at start; both values are set once in the
 * constructor and only read afterwards.
 */
package com.calvalio.pub.deploy;

import android.app.Application;

import com.calvalio.cobbler.callback.CobblerCallback;

/**
 * What the hot-patch SDK starts with: the application and the callback for its high-priority
 * patches.
 */
public class CobblerConfig {

    private final Application application;
    private final CobblerCallback callback;

    public CobblerConfig(Application application, CobblerCallback callback) {
        this.application = application;
        this.callback = callback;
    }

    public Application getApplication() {
        return application;
    }

    public CobblerCallback getCallback() {
        return callback;
    }
}
