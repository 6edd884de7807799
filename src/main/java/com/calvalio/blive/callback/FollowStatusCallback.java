/*
 * Receives three outcomes of a follow flow for a given csId, biliUpId and gameNickname:
 * authorization success, follow success and follow failure.
 */
package com.calvalio.blive.callback;

public interface FollowStatusCallback {
    void authSuccess(String csId, String biliUpId, String gameNickname);

    void followSuccess(String csId, String biliUpId, String gameNickname, String message);

    void followFailed(String csId, String biliUpId, String gameNickname, Throwable throwable);
}
