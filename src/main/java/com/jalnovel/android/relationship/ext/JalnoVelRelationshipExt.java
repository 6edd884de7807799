/*
 * Game-facing entry point for video sharing, live streaming and friendship authorization. The
 * lazily created singleton asks JalnoVelRelationshipExtFactory once, in its constructor, for a
 * reflectively built implementation and forwards each call to it unchanged. A null delegate stays
 * null for the whole process, and calls made while it is null never reach their listener.
 */
package com.jalnovel.android.relationship.ext;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.relationship.ext.base.IJalnoVelRelationshipExt;
import com.jalnovel.android.relationship.ext.bridge.JalnoVelRelationshipExtFactory;

/**
 * Singleton facade over the relationship extension from JalnoVelRelationshipExtFactory. Without an
 * implementation every call does nothing and liveState is false.
 */
public class JalnoVelRelationshipExt implements IJalnoVelRelationshipExt {

    /**
     * Fixed at construction; it is null when the factory could not build the implementation.
     */
    private IJalnoVelRelationshipExt mJalnoVelRelationshipExt = null;

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, thread-safely and
     * without explicit locking.
     */
    private static final class InstanceHolder {
        static final JalnoVelRelationshipExt instance = new JalnoVelRelationshipExt();
    }

    public static JalnoVelRelationshipExt getInstance() {
        return InstanceHolder.instance;
    }

    private JalnoVelRelationshipExt() {
        mJalnoVelRelationshipExt = JalnoVelRelationshipExtFactory.getInstance().getRealGameSdk();
    }

    @Override
    public void shareVideo(String path, String type, JalnoVelListener listener) {
        // With no delegate this returns at once and the listener hears nothing, and the same holds
        // for the other listener-taking methods here.
        if (null != mJalnoVelRelationshipExt) {
            mJalnoVelRelationshipExt.shareVideo(path, type, listener);
        }
    }

    @Override
    public void startLiveWithFailure(JalnoVelListener listener) {
        if (null != mJalnoVelRelationshipExt) {
            mJalnoVelRelationshipExt.startLiveWithFailure(listener);
        }
    }

    @Override
    public boolean liveState() {
        // The short-circuit && never touches a null delegate, so a missing implementation reads as
        // false, the same answer as a game that may not go live.
        return null != mJalnoVelRelationshipExt && mJalnoVelRelationshipExt.liveState();
    }

    @Override
    public void queryFriendshipAuthorization(JalnoVelListener listener) {
        if (null != mJalnoVelRelationshipExt) {
            mJalnoVelRelationshipExt.queryFriendshipAuthorization(listener);
        }
    }

    @Override
    public void requestFriendshipAuthorization(JalnoVelListener listener) {
        if (null != mJalnoVelRelationshipExt) {
            mJalnoVelRelationshipExt.requestFriendshipAuthorization(listener);
        }
    }

    @Override
    public void cancelFriendshipAuthorization(JalnoVelListener listener) {
        if (null != mJalnoVelRelationshipExt) {
            mJalnoVelRelationshipExt.cancelFriendshipAuthorization(listener);
        }
    }
}
