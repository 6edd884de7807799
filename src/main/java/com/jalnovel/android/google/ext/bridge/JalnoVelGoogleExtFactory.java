/*
 * Hands out the Google extension by reflectively building the class named by REAL_GOOGLE_EXT
 * through newRealSdk. Each call gives a new instance, or null when that class is not packed.
 */
package com.jalnovel.android.google.ext.bridge;

import com.jalnovel.android.google.ext.base.IJalnoVelGoogleExt;
import com.jalnovel.android.main.shell.bridge.GameSdkRealGamaSdkFactory;

public class JalnoVelGoogleExtFactory {

    private static final String REAL_GOOGLE_EXT = "com.jalnovel.android.sdk.RealGoogleExt";

    private static final JalnoVelGoogleExtFactory instance = new JalnoVelGoogleExtFactory();

    public static JalnoVelGoogleExtFactory getInstance() {
        return instance;
    }

    public IJalnoVelGoogleExt getRealGameSdk() {
        return GameSdkRealGamaSdkFactory.newRealSdk(REAL_GOOGLE_EXT);
    }
}
