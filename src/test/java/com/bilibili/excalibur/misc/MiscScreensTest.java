package com.bilibili.excalibur.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.bilibili.excalibur.EventActivity;
import com.bilibili.excalibur.R;
import com.bilibili.excalibur.ReCaptchaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MiscScreensTest {

    private static String toastAfter(Runnable action) {
        action.run();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void miscHubShowsFingerprintAndTheServicesThatSayNo() {
        MiscActivity misc = Robolectric.buildActivity(MiscActivity.class).setup().get();
        assertTrue(toastAfter(() -> misc.findViewById(R.id.btn_finger).performClick()).matches("[0-9a-f]{64}"));
        assertEquals("no camera to scan a QR code", toastAfter(() -> misc.findViewById(R.id.btn_qr_scan).performClick()));

        misc.getFreeUrl(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_url)).setText("http://a.b/c");
        assertEquals("no free-flow service for http://a.b/c", toastAfter(() -> dialog.findViewById(R.id.bt_free_data_confirm).performClick()));
    }

    @Test
    public void questionnaireNeedsRoleAndServer() {
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        assertEquals("请先填写cp_role_id", toastAfter(() -> question.findViewById(R.id.bt_question).performClick()));
        type(question, R.id.role_id, "r1");
        type(question, R.id.server_id, "s1");
        assertEquals("没有问卷：role_id=r1, server_id=s1", toastAfter(() -> question.findViewById(R.id.bt_question).performClick()));
    }

    @Test
    public void eventNeedsAType() {
        EventActivity event = Robolectric.buildActivity(EventActivity.class).setup().get();
        assertEquals("请填写事件类型", toastAfter(() -> event.submit(null)));
        type(event, R.id.event_type, "purchase");
        assertEquals("已提交", toastAfter(() -> event.submit(null)));
    }

    @Test
    public void pickedImageIsSharedToTheRequestedPlatform() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.twShareImage(null);
        Intent picker = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        String toast = toastAfter(() -> shadowOf(share).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("photo.jpg")))));
        assertEquals("TW app is not installed", toast);
    }

    @Test
    public void shareExtCopiesItsImageAndSharesToTheChosenPlatform() {
        ShareExtActivity share = Robolectric.buildActivity(ShareExtActivity.class).setup().get();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(share.getExternalCacheDir(), "share.jpg").length() > 0);

        share.shareImage(null);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("分享失败-1 WX app is not installed", toastAfter(() -> shadowOf(chooser).clickOnItem(4)));
    }

    @Test
    public void recaptchaChecksTheUrlAndReportsTheCaptchaOutcome() {
        ReCaptchaActivity captcha = Robolectric.buildActivity(ReCaptchaActivity.class).setup().get();
        assertEquals("url is empty", toastAfter(() -> captcha.max_recaptcha(null)));
        type(captcha, R.id.et_recaptcht, "https://captcha.example/");
        assertEquals("极验证失败", toastAfter(() -> captcha.small_recaptcha(null)));
        assertEquals("极验证错误", toastAfter(() -> captcha.bRecaptcha(null)));
    }
}
