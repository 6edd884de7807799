/*
 * Contract behind JalnoVelRelationshipExt. Every call except liveState reports through a
 * JalnoVelListener, while liveState answers synchronously.
 */
package com.jalnovel.android.relationship.ext.base;

import com.jalnovel.android.baselib.callback.JalnoVelListener;

/**
 * Video sharing, going live and the friendship authorization with the player's bilibili account.
 */
public interface IJalnoVelRelationshipExt {

    /**
     * type is "bilibili" or "bcut", the app that receives the video.
     */
    void shareVideo(String path, String type, JalnoVelListener listener);

    /**
     * Takes only a listener, and the outcome arrives there.
     */
    void startLiveWithFailure(JalnoVelListener listener);

    /**
     * Whether this game may go live.
     */
    boolean liveState();

    /**
     * The three friendship calls answer with "data" on success.
     */
    void queryFriendshipAuthorization(JalnoVelListener listener);

    void requestFriendshipAuthorization(JalnoVelListener listener);

    /**
     * Uses the same response shape as the other two friendship calls.
     */
    void cancelFriendshipAuthorization(JalnoVelListener listener);
}
