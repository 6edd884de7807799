/*
 * Divides by the system display density, so no Context is needed: 300px at density 3 gives 100dp.
 */
package com.calvalio.blive.utils;

import android.content.res.Resources;

public class SizeUtils {

    /**
     * Design pixels in dp on this screen.
     */
    public static float px2dp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
