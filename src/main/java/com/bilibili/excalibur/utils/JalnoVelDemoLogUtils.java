/*
 * Wraps android.util.Log so every level (v, d, w, i, e) can be silenced at once through the DEBUG
 * flag. The one-argument overloads log under the fixed tag "UniSdk" by delegating to the
 * two-argument forms, which is where the flag is checked.
 */
package com.bilibili.excalibur.utils;

import android.util.Log;

public class JalnoVelDemoLogUtils {

    /**
     * Public, mutable and global, starting true. Setting it false stops every later call,
     * including showStack.
     */
    public static boolean DEBUG = true;

    private static final String TAG = "UniSdk";

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (DEBUG)
            Log.v(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG)
            Log.d(tag, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (DEBUG)
            Log.w(tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG)
            Log.i(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG)
            Log.e(tag, msg);
    }

    /**
     * Logs msg at error level together with the current call stack. The stack comes from an
     * exception that is created only to be logged, never thrown.
     */
    public static void showStack(String tag, String msg) {
        if (DEBUG) {
            RuntimeException e = new RuntimeException("here");
            e.fillInStackTrace();
            Log.e(tag, "Called: " + msg, e);
        }
    }

}
