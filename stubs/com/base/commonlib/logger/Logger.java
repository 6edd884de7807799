package com.base.commonlib.logger;

import android.util.Log;

/**
 * Stand-in for the common library's logger.
 */
public class Logger {

    public static void e(Throwable throwable, String message) {
        Log.e("Logger", message, throwable);
    }
}
