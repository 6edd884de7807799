/*
 * Contract for cloud-save operations keyed by archive id. CloudStorageExtImpl implements it and
 * JalnoVelCloudStorageExt fronts it, and every call reports through a JalnoVelListener instead of
 * returning a value.
 */
package com.jalnovel.android.cloudstorage.ext.base;

import android.app.Activity;

import com.jalnovel.android.baselib.callback.JalnoVelListener;

/**
 * Cloud saves. Results arrive through the listener on the main thread.
 */
public interface IJalnoVelCloudStorageExt {

    /**
     * In CloudStorageExtImpl, success arrives with an empty bundle.
     */
    void deleteArchive(Activity activity, String archiveId, JalnoVelListener listener);

    /**
     * Replaces what is at localPath with the cloud save of that id.
     */
    void downloadArchive(Activity activity, String archiveId, String localPath, JalnoVelListener listener);

    /**
     * On success the bundle lists the filled cloud slots under "data"; a null bundle means there is
     * no cloud data.
     */
    void fetchArchiveInfo(Activity activity, JalnoVelListener listener);

    /**
     * Opens the archive manager for the save at path; the listener hears when it closes.
     */
    void openArchiveManager(Activity activity, String path, String description, long archiveTime, JalnoVelListener listener);
}
