/*
 * Listener that the live panel calls with its new LiveAction, including the answer to
 * IBLiveService.canOpenLiveVideo.
 */
package com.calvalio.base.interfaces;

import com.calvalio.base.model.LiveAction;

public interface LiveVideoActionCallback {

    void onLiveVideoStateCallback(LiveAction action);
}
