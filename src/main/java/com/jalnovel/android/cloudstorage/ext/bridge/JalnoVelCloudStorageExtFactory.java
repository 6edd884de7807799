/*
 * Builds the cloud-storage implementation directly rather than by reflection, so getRealGameSdk
 * never gives null; each call makes a new CloudStorageExtImpl.
 */
package com.jalnovel.android.cloudstorage.ext.bridge;

import com.jalnovel.android.cloudstorage.ext.base.IJalnoVelCloudStorageExt;
import com.jalnovel.android.cloudstorage.ext.impl.CloudStorageExtImpl;

public class JalnoVelCloudStorageExtFactory {

    private static final JalnoVelCloudStorageExtFactory instance = new JalnoVelCloudStorageExtFactory();

    public static JalnoVelCloudStorageExtFactory getInstance() {
        return instance;
    }

    public IJalnoVelCloudStorageExt getRealGameSdk() {
        return new CloudStorageExtImpl();
    }
}
