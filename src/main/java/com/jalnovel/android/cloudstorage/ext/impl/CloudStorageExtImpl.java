/*
 * Adapts ArchiveManager callbacks to JalnoVelListener. Each operation passes the library a
 * callback built by answer, together with a lambda that turns the library result into a Bundle.
 * onStart and onFinish are ignored, and every reported failure or error uses code -1.
 * openArchiveManager is the one call that skips ArchiveManager and hands the listener straight to
 * ArchiveManagerActivity.
 */
package com.jalnovel.android.cloudstorage.ext.impl;

import android.app.Activity;
import android.os.Bundle;

import com.gs.cloudstorage.archive.ArchiveManager;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.cloudstorage.ext.base.IJalnoVelCloudStorageExt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.archive.ArchiveCallback;
import app.archive.ArchiveManagerActivity;

import java.util.List;

/**
 * Cloud saves through ArchiveManager; the archive manager screen is ArchiveManagerActivity.
 */
public class CloudStorageExtImpl implements IJalnoVelCloudStorageExt {

    /**
     * Builds the onSuccess bundle from a library result; any JSONException it throws becomes
     * onError.
     */
    private interface Success<T> {
        Bundle bundle(T result) throws JSONException;
    }

    /**
     * onSuccess, onFailure and onError of the archive call reach onSuccess, onFailed and onError.
     */
    private static <T> ArchiveCallback<T> answer(JalnoVelListener listener, Success<T> success) {
        return new ArchiveCallback<T>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(T result) {
                // Catching here keeps a JSON failure from propagating out of onSuccess into the
                // library.
                try {
                    listener.onSuccess(success.bundle(result));
                } catch (JSONException e) {
                    listener.onError(new JalnoVelError(-1, e.getMessage()));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // String.valueOf turns a null message into the text null.
                listener.onError(new JalnoVelError(-1, String.valueOf(throwable.getMessage())));
            }

            @Override
            public void onFailure(String title, String msg) {
                // Title and message are joined with a full-width colon, so title Net and msg
                // timeout give Net：timeout.
                listener.onFailed(new JalnoVelError(-1, title + "：" + msg));
            }

            @Override
            public void onFinish() {
            }
        };
    }

    @Override
    public void deleteArchive(Activity activity, String archiveId, JalnoVelListener listener) {
        // The library result is ignored, and success always brings an empty bundle.
        ArchiveManager.getInstance().deleteArchive(archiveId, answer(listener, result -> new Bundle()));
    }

    @Override
    public void downloadArchive(Activity activity, String archiveId, String localPath, JalnoVelListener listener) {
        ArchiveManager.getInstance().downloadArchive(archiveId, localPath, answer(listener, result -> new Bundle()));
    }

    @Override
    public void fetchArchiveInfo(Activity activity, JalnoVelListener listener) {
        ArchiveManager.getInstance().getRemoteArchives(answer(listener, (List<ArchiveInfo> archives) -> {
            JSONArray filled = new JSONArray();
            for (ArchiveInfo archive : archives) {
                // A null or empty id marks an empty slot, which is skipped: slots with ids a,
                // empty and b give a two-element array.
                if (archive.getArchiveId() != null && !archive.getArchiveId().isEmpty()) {
                    filled.put(new JSONObject()
                            .put("id", archive.getArchiveId())
                            .put("slot", archive.getArchiveSlot())
                            .put("desc", archive.getArchiveDesc())
                            .put("time", archive.getArchiveTime())
                            .put("size", archive.getArchiveSize()));
                }
            }
            // When no slot is filled, onSuccess gets null instead of an empty array, which is the
            // signal for no cloud data.
            if (filled.length() == 0) {
                return null;
            }
            Bundle bundle = new Bundle();
            // Each element carries id, slot, desc, time and size, and the whole array travels as
            // one JSON string.
            bundle.putString("data", filled.toString());
            return bundle;
        }));
    }

    @Override
    public void openArchiveManager(Activity activity, String path, String description, long archiveTime, JalnoVelListener listener) {
        ArchiveManagerActivity.open(activity, path, description, archiveTime, listener);
    }
}
