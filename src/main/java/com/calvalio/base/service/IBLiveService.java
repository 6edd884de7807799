/*
 * Contract the live module implements: init takes a context, and open, reopen and close report
 * success as booleans. State changes and permission answers come back as LiveAction values through
 * the LiveVideoActionCallback given to registerLiveVideoLifecycle.
 */
package com.calvalio.base.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import com.calvalio.base.interfaces.LiveVideoActionCallback;

/**
 * The live panel as a routed service.
 */
public interface IBLiveService {

    void init(Context context);

    /**
     * Opens the panel on the activity; the points are where its window starts in portrait and in
     * landscape, or null to keep the last ones.
     */
    boolean openLiveVideo(Activity activity, Point portraitOrigin, Point landscapeOrigin);

    boolean reopenLiveVideoFromBackground();

    void registerLiveVideoLifecycle(LiveVideoActionCallback callback);

    boolean closeLiveVideo();

    /**
     * Asks the live backend whether this server and role may watch; the answer comes through the
     * registered callback.
     */
    void canOpenLiveVideo(String serverId, String serverName, String roleId, String roleName);
}
