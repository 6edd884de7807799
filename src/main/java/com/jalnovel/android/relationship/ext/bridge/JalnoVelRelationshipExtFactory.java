/*
 * Hands out the relationship extension by building the class named by REAL_RELATIONSHIP_EXT with
 * newRealSdk. Each call gives a new instance, or null when that class is not packed, and
 * JalnoVelRelationshipExt then treats that null as no implementation.
 */
package com.jalnovel.android.relationship.ext.bridge;

import com.jalnovel.android.main.shell.bridge.GameSdkRealGamaSdkFactory;
import com.jalnovel.android.relationship.ext.base.IJalnoVelRelationshipExt;

public class JalnoVelRelationshipExtFactory {

    private static final String REAL_RELATIONSHIP_EXT = "com.jalnovel.android.sdk.RealRelationshipExt";

    private static final JalnoVelRelationshipExtFactory instance = new JalnoVelRelationshipExtFactory();

    public static JalnoVelRelationshipExtFactory getInstance() {
        return instance;
    }

    public IJalnoVelRelationshipExt getRealGameSdk() {
        return GameSdkRealGamaSdkFactory.newRealSdk(REAL_RELATIONSHIP_EXT);
    }
}
