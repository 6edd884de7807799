/*
 * Game-facing entry point for cloud saves. The lazily created singleton asks
 * JalnoVelCloudStorageExtFactory for the implementation once, in its constructor, and forwards
 * every call to it unchanged. Each method checks the delegate first and, when it is null, returns
 * without calling the listener.
 */
package com.jalnovel.android.cloudstorage.ext;

import android.app.Activity;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.cloudstorage.ext.base.IJalnoVelCloudStorageExt;
import com.jalnovel.android.cloudstorage.ext.bridge.JalnoVelCloudStorageExtFactory;

/**
 * Singleton facade over the cloud-storage extension from JalnoVelCloudStorageExtFactory.
 */
public class JalnoVelCloudStorageExt implements IJalnoVelCloudStorageExt {

    /**
     * Set once in the constructor and never reassigned, so every call reaches the same
     * implementation for the life of the process.
     */
    private IJalnoVelCloudStorageExt mJalnoVelCloudStorageExt = null;

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, thread-safely and
     * without explicit locking.
     */
    private static final class InstanceHolder {
        static final JalnoVelCloudStorageExt instance = new JalnoVelCloudStorageExt();
    }

    public static JalnoVelCloudStorageExt getInstance() {
        return InstanceHolder.instance;
    }

    private JalnoVelCloudStorageExt() {
        mJalnoVelCloudStorageExt = JalnoVelCloudStorageExtFactory.getInstance().getRealGameSdk();
    }

    @Override
    public void deleteArchive(Activity activity, String archiveId, JalnoVelListener listener) {
        // When the delegate is null the listener hears neither success nor failure, and the same
        // holds for the other three methods.
        if (null != mJalnoVelCloudStorageExt) {
            mJalnoVelCloudStorageExt.deleteArchive(activity, archiveId, listener);
        }
    }

    @Override
    public void downloadArchive(Activity activity, String archiveId, String localPath, JalnoVelListener listener) {
        if (null != mJalnoVelCloudStorageExt) {
            mJalnoVelCloudStorageExt.downloadArchive(activity, archiveId, localPath, listener);
        }
    }

    @Override
    public void fetchArchiveInfo(Activity activity, JalnoVelListener listener) {
        if (null != mJalnoVelCloudStorageExt) {
            mJalnoVelCloudStorageExt.fetchArchiveInfo(activity, listener);
        }
    }

    @Override
    public void openArchiveManager(Activity activity, String path, String description, long archiveTime, JalnoVelListener listener) {
        if (null != mJalnoVelCloudStorageExt) {
            mJalnoVelCloudStorageExt.openArchiveManager(activity, path, description, archiveTime, listener);
        }
    }
}
