package com.calvalio.base.track;

import com.base.trackingdata.Track;

import java.util.Map;

/**
 * Reports the live panel's events to the tracking SDK.
 */
public class b_2 {

    public static void a(String event, Map<String, String> params) {
        Track.getInstance().reportProductEvent("live_video", event, params);
    }

    public static void b(String event) {
        a(event, null);
    }
}
