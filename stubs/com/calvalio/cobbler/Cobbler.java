package com.calvalio.cobbler;

import android.util.Log;

import com.calvalio.pub.deploy.CobblerConfig;

/**
 * Stand-in for the hot-patch SDK. No patch service reaches this machine, so there are no patches
 * to load, and init ends the high-priority ones at once.
 */
public class Cobbler {

    private static final Cobbler instance = new Cobbler();

    public static Cobbler getInstance() {
        return instance;
    }

    public void init(CobblerConfig config) {
        Log.i("Cobbler", "no patches to load");
        config.getCallback().onAllHighPriorityPatchEnd();
    }
}
