/*
 * Static helpers that send every event to Track's singleton under the product name live_video.
 */
package com.calvalio.base.track;

import com.base.trackingdata.Track;

import java.util.Map;

/**
 * Reports the live panel's events to the tracking SDK.
 */
public class TrackReporter {

    public static void report(String event, Map<String, String> params) {
        Track.getInstance().reportProductEvent("live_video", event, params);
    }

    public static void report(String event) {
        // An event without parameters passes a null map.
        report(event, null);
    }
}
