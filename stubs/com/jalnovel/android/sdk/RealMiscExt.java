package com.jalnovel.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvalio.base.GSCBaseConfig;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.misc.ext.base.IJalnoVelMiscExt;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the real misc extension. The fingerprint is a digest of the device's build; sharing
 * checks what it is given and hands it to the platform's app when that app is installed. The
 * captcha shows its window, the QR scan decodes a picked picture, push registers with the push
 * stand-in, free-flow answers as the carrier does for a device on no free-flow plan, and the
 * questionnaire opens in the web container. Callbacks arrive on the main thread.
 */
public class RealMiscExt implements IJalnoVelMiscExt {

    private static final Map<SharePlatform, String> SHARE_APPS = new EnumMap<>(SharePlatform.class);

    static {
        SHARE_APPS.put(SharePlatform.FB, "com.facebook.katana");
        SHARE_APPS.put(SharePlatform.TW, "com.twitter.android");
        SHARE_APPS.put(SharePlatform.QQ, "com.tencent.mobileqq");
        SHARE_APPS.put(SharePlatform.QZONE, "com.tencent.mobileqq");
        SHARE_APPS.put(SharePlatform.WX, "com.tencent.mm");
        SHARE_APPS.put(SharePlatform.WX_CIRCLE, "com.tencent.mm");
        SHARE_APPS.put(SharePlatform.WB, "com.sina.weibo");
        SHARE_APPS.put(SharePlatform.DYNAMIC, "tv.danmaku.bili");
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void showRecaptcha(String url, GameRecaptchaWindType windType, JalnoVelListener listener) {
        if (TextUtils.isEmpty(url) && windType != null) {
            main.post(() -> listener.onError(new JalnoVelError(-1, "captcha url is empty")));
            return;
        }
        // With neither a URL nor a window type, the SDK shows its own captcha from its backend.
        CaptchaActivity.open(RealGameSdk.application, TextUtils.isEmpty(url) ? GSCBaseConfig.baseUrls.get(0) + "/captcha" : url, windType, listener);
    }

    @Override
    public String getFingerprint() {
        String device = Build.BRAND + "/" + Build.MODEL + "/" + Build.FINGERPRINT + "/" + Build.VERSION.SDK_INT;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(device.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    @Override
    public void scanQrCode(JalnoVelListener listener) {
        QrScanActivity.open(RealGameSdk.application, listener);
    }

    @Override
    public void startPush(JalnoVelListener listener) {
        PushService.register(listener);
    }

    @Override
    public void exchangeFreeUrl(Activity activity, String url, JalnoVelListener listener) {
        if (TextUtils.isEmpty(url)) {
            main.post(() -> listener.onError(new JalnoVelError(-1, "url is empty")));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("result", 0);
        bundle.putString("target_url", url);
        main.post(() -> listener.onSuccess(bundle));
    }

    @Override
    public void showQuestionnaire(String roleId, String serverId) {
        WebContainerActivity.open(RealGameSdk.application, GSCBaseConfig.baseUrls.get(0) + "/questionnaire?role_id="
                + Uri.encode(roleId) + "&server_id=" + Uri.encode(serverId), false, true, null);
    }

    @Override
    public void share(Activity activity, SharePlatform platform, ShareParam param, ShareResultListener listener) {
        String problem = null;
        if (param.title == null && param.content == null && param.image == null && param.targetUri == null) {
            problem = "nothing to share";
        } else if (param.image != null && !param.image.getFile().isFile()) {
            problem = "no image at " + param.image.getFile();
        } else if (!RealGameSdk.installed(SHARE_APPS.get(platform))) {
            problem = platform + " app is not installed";
        }
        if (problem != null) {
            String message = problem;
            main.post(() -> listener.onShareFailure(platform, new JalnoVelError(-1, message)));
            return;
        }
        // A target that is no web link is a picked file, shared as the image.
        boolean picked = param.targetUri != null && !param.targetUri.toString().startsWith("http");
        Uri image = param.image != null ? Uri.fromFile(param.image.getFile()) : picked ? param.targetUri : null;
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(SHARE_APPS.get(platform)).setType(image == null ? "text/plain" : "image/*")
                .putExtra(Intent.EXTRA_SUBJECT, param.title)
                .putExtra(Intent.EXTRA_TEXT, param.targetUri == null || picked ? param.content : param.content + " " + param.targetUri);
        if (image != null) {
            send.putExtra(Intent.EXTRA_STREAM, image);
        }
        activity.startActivity(send);
        main.post(() -> listener.onShareSuccess(platform, "share"));
    }

    @Override
    public void share(Activity activity, ShareParam param, ShareResultListener listener) {
        SharePlatform[] platforms = SharePlatform.values();
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].name();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, (dialog, which) -> share(activity, platforms[which], param, listener))
                .setOnCancelListener(dialog -> listener.onShareFailure(null, new JalnoVelError(-1, "share cancelled")))
                .show();
    }
}
