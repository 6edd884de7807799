package com.base.trackingdata;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the tracking SDK: every event it is handed is written to the log under "Track".
 */
public class Track {

    private static final Track instance = new Track();

    public static Track getInstance() {
        return instance;
    }

    public void reportCustomEvent(boolean realtime, String module, String event, String category, String type, Map<String, String> params) {
        Log.i("Track", "custom event=" + event + " module=" + module + " category=" + category + " type=" + type
                + (realtime ? " realtime" : "") + " " + params);
    }

    public void reportProductEvent(String product, String eventId, Map<String, String> params) {
        Log.i("Track", "product event=" + eventId + " product=" + product + " " + params);
    }
}
