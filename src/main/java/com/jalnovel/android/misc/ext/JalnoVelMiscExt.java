/*
 * Game-facing entry point for misc features. The lazily created singleton asks
 * JalnoVelMiscExtFactory once, in its constructor, for a reflectively built implementation and
 * forwards every call to it unchanged. If the implementation class is not packed, the delegate
 * stays null for the life of the process and is never looked up again.
 */
package com.jalnovel.android.misc.ext;

import android.app.Activity;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.misc.ext.base.IJalnoVelMiscExt;
import com.jalnovel.android.misc.ext.bridge.JalnoVelMiscExtFactory;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

/**
 * Singleton facade over the misc extension from JalnoVelMiscExtFactory. Without an
 * implementation every call does nothing and getFingerprint gives null.
 */
public class JalnoVelMiscExt implements IJalnoVelMiscExt {

    /**
     * Fixed at construction; it is null when the factory could not build the implementation.
     */
    private IJalnoVelMiscExt mJalnoVelMiscExt = null;

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, thread-safely and
     * without explicit locking.
     */
    private static final class InstanceHolder {
        static final JalnoVelMiscExt instance = new JalnoVelMiscExt();
    }

    public static JalnoVelMiscExt getInstance() {
        return InstanceHolder.instance;
    }

    private JalnoVelMiscExt() {
        mJalnoVelMiscExt = JalnoVelMiscExtFactory.getInstance().getRealGameSdk();
    }

    @Override
    public void showRecaptcha(String url, GameRecaptchaWindType windType, JalnoVelListener listener) {
        // With no delegate the listener is never called, with neither success nor failure, and the
        // same holds for every method here that takes a listener.
        if (null != mJalnoVelMiscExt) {
            mJalnoVelMiscExt.showRecaptcha(url, windType, listener);
        }
    }

    @Override
    public String getFingerprint() {
        if (null != mJalnoVelMiscExt) {
            return mJalnoVelMiscExt.getFingerprint();
        }
        // Null can mean either that there is no implementation or that the implementation returned
        // null; callers cannot tell which.
        return null;
    }

    @Override
    public void scanQrCode(JalnoVelListener listener) {
        if (null != mJalnoVelMiscExt) {
            mJalnoVelMiscExt.scanQrCode(listener);
        }
    }

    @Override
    public void startPush(JalnoVelListener listener) {
        if (null != mJalnoVelMiscExt) {
            mJalnoVelMiscExt.startPush(listener);
        }
    }

    @Override
    public void exchangeFreeUrl(Activity activity, String url, JalnoVelListener listener) {
        if (null != mJalnoVelMiscExt) {
            mJalnoVelMiscExt.exchangeFreeUrl(activity, url, listener);
        }
    }

    @Override
    public void showQuestionnaire(String roleId, String serverId) {
        if (null != mJalnoVelMiscExt) {
            mJalnoVelMiscExt.showQuestionnaire(roleId, serverId);
        }
    }

    @Override
    public void share(Activity activity, SharePlatform platform, ShareParam param, ShareResultListener listener) {
        if (null != mJalnoVelMiscExt) {
            mJalnoVelMiscExt.share(activity, platform, param, listener);
        }
    }

    /**
     * This overload names no platform, so the delegate decides how the platform is picked.
     */
    @Override
    public void share(Activity activity, ShareParam param, ShareResultListener listener) {
        if (null != mJalnoVelMiscExt) {
            mJalnoVelMiscExt.share(activity, param, listener);
        }
    }
}
