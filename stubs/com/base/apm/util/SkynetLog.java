package com.base.apm.util;

import android.util.Log;

/**
 * Stand-in for the APM SDK's log.
 */
public class SkynetLog {

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}
