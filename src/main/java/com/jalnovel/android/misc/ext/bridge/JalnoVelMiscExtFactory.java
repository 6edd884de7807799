/*
 * Hands out the misc extension by building the class named by REAL_MISC_EXT through newRealSdk.
 * Each call makes a new instance, or gives null when that class is not packed.
 */
package com.jalnovel.android.misc.ext.bridge;

import com.jalnovel.android.main.shell.bridge.GameSdkRealGamaSdkFactory;
import com.jalnovel.android.misc.ext.base.IJalnoVelMiscExt;

public class JalnoVelMiscExtFactory {

    private static final String REAL_MISC_EXT = "com.jalnovel.android.sdk.RealMiscExt";

    private static final JalnoVelMiscExtFactory instance = new JalnoVelMiscExtFactory();

    public static JalnoVelMiscExtFactory getInstance() {
        return instance;
    }

    public IJalnoVelMiscExt getRealGameSdk() {
        return GameSdkRealGamaSdkFactory.newRealSdk(REAL_MISC_EXT);
    }
}
