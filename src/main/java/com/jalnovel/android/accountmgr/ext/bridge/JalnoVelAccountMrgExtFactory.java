/*
 * Hands out the account-manager extension: getRealGameSdk builds the class named by
 * REAL_ACCOUNT_MRG_EXT through GameSdkRealGamaSdkFactory.newRealSdk, making a new instance on each
 * call, or giving null when that class is not packed.
 */
package com.jalnovel.android.accountmgr.ext.bridge;

import com.jalnovel.android.accountmgr.ext.base.IJalnoVelAccountMrgExt;
import com.jalnovel.android.main.shell.bridge.GameSdkRealGamaSdkFactory;

public class JalnoVelAccountMrgExtFactory {

    private static final String REAL_ACCOUNT_MRG_EXT = "com.jalnovel.android.sdk.RealAccountMrgExt";

    private static final JalnoVelAccountMrgExtFactory instance = new JalnoVelAccountMrgExtFactory();

    public static JalnoVelAccountMrgExtFactory getInstance() {
        return instance;
    }

    public IJalnoVelAccountMrgExt getRealGameSdk() {
        return GameSdkRealGamaSdkFactory.newRealSdk(REAL_ACCOUNT_MRG_EXT);
    }
}
