package com.jalnovel.android.sdk;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalnovel.android.baselib.callback.JalnoVelListener;

/**
 * Stand-in for the push service: the listener that startPush registers gets each message that
 * deliver() hands it, with its task id, its scheme and whether the app was in front.
 */
public class PushService {

    private static JalnoVelListener listener;

    static void register(JalnoVelListener pushListener) {
        listener = pushListener;
    }

    /**
     * Delivers a push message on the main thread; false when no listener is registered.
     */
    public static boolean deliver(String taskId, String scheme) {
        JalnoVelListener target = listener;
        if (target == null) {
            return false;
        }
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(process);
        Bundle bundle = new Bundle();
        bundle.putString("task_id", taskId);
        bundle.putString("scheme", scheme);
        bundle.putString("foreground", String.valueOf(process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
        new Handler(Looper.getMainLooper()).post(() -> target.onSuccess(bundle));
        return true;
    }
}
