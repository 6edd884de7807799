/*
 * Contract behind JalnoVelMiscExt for features supplied by the packed implementation. Every call
 * except getFingerprint and showQuestionnaire answers through a listener, while getFingerprint
 * returns its value directly.
 */
package com.jalnovel.android.misc.ext.base;

import android.app.Activity;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

/**
 * Captcha, device fingerprint, QR scan, push, free-flow URLs, questionnaires and sharing. Results
 * arrive through the listeners.
 */
public interface IJalnoVelMiscExt {

    /**
     * On success the bundle holds the captcha "ticket".
     */
    void showRecaptcha(String url, GameRecaptchaWindType windType, JalnoVelListener listener);

    /**
     * Returns synchronously; JalnoVelMiscExt gives null when no implementation is present.
     */
    String getFingerprint();

    /**
     * On success the bundle holds the scanned text under "result".
     */
    void scanQrCode(JalnoVelListener listener);

    /**
     * On success the bundle holds "task_id", "scheme" and "foreground".
     */
    void startPush(JalnoVelListener listener);

    /**
     * On success the bundle holds the int "result" and the "target_url".
     */
    void exchangeFreeUrl(Activity activity, String url, JalnoVelListener listener);

    /**
     * Takes no listener, so the caller gets no result back.
     */
    void showQuestionnaire(String roleId, String serverId);

    /**
     * Shares to the named platform, and the listener receives that platform again along with the
     * outcome.
     */
    void share(Activity activity, SharePlatform platform, ShareParam param, ShareResultListener listener);

    /**
     * Lets the player choose the platform.
     */
    void share(Activity activity, ShareParam param, ShareResultListener listener);
}
