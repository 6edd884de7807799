package com.jalnovel.android.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.relationship.ext.base.IJalnoVelRelationshipExt;

import java.io.File;

/**
 * Stand-in for the real relationship extension. Videos are handed to the bilibili or bcut app and
 * going live opens the bilibili app, so they fail when that app is not installed; the friendship
 * authorization is kept here. Callbacks arrive on the main thread.
 */
public class RealRelationshipExt implements IJalnoVelRelationshipExt {

    private static final String BILIBILI_APP = "tv.danmaku.bili";
    private static final String BCUT_APP = "com.bilibili.studio";

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean friendshipAuthorized;

    private void answer(JalnoVelListener listener, String failure, String data) {
        if (failure != null) {
            main.post(() -> listener.onFailed(new JalnoVelError(-1, failure)));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        main.post(() -> listener.onSuccess(bundle));
    }

    @Override
    public void shareVideo(String path, String type, JalnoVelListener listener) {
        String app = "bilibili".equals(type) ? BILIBILI_APP : "bcut".equals(type) ? BCUT_APP : null;
        String failure = app == null ? "unknown share target " + type
                : !new File(path).isFile() ? "no video at " + path
                : !RealGameSdk.installed(app) ? type + " app is not installed" : null;
        if (failure == null) {
            RealGameSdk.application.startActivity(new Intent(Intent.ACTION_SEND).setPackage(app).setType("video/*")
                    .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        answer(listener, failure, path);
    }

    @Override
    public void startLiveWithFailure(JalnoVelListener listener) {
        boolean installed = liveState();
        if (installed) {
            RealGameSdk.application.startActivity(new Intent(Intent.ACTION_MAIN).setPackage(BILIBILI_APP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        answer(listener, installed ? null : "bilibili app is not installed", "live");
    }

    @Override
    public boolean liveState() {
        return RealGameSdk.installed(BILIBILI_APP);
    }

    @Override
    public void queryFriendshipAuthorization(JalnoVelListener listener) {
        answer(listener, friendshipAuthorized ? null : "friendship not authorized", "authorized");
    }

    @Override
    public void requestFriendshipAuthorization(JalnoVelListener listener) {
        friendshipAuthorized = true;
        answer(listener, null, "authorized");
    }

    @Override
    public void cancelFriendshipAuthorization(JalnoVelListener listener) {
        String failure = friendshipAuthorized ? null : "friendship not authorized";
        friendshipAuthorized = false;
        answer(listener, failure, "cancelled");
    }
}
