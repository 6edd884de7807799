package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: each message sent to the game is written to the log
 * under "Unity".
 */
public class UnityPlayer {

    /**
     * Unity's real player delivers the message by calling the named method on the named GameObject
     * in the running game; this stub only writes it to the log, so no game code receives it.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
