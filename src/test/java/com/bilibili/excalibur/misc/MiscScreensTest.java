/*
 * Exercises the misc hub and the screens around it: fingerprint, free-flow URL, QR scan, push,
 * questionnaire, event, sharing and captcha. Most checks run an action, run the main looper's
 * queued tasks, and read the latest toast. Screens that open others are followed by building the
 * next activity from the started intent and sending it a result, so each hand-over is tested in
 * order. QR pictures are drawn with zxing and saved as real PNG files.
 */
package com.bilibili.excalibur.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bilibili.excalibur.EventActivity;
import com.bilibili.excalibur.R;
import com.bilibili.excalibur.ReCaptchaActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalnovel.android.sdk.CaptchaActivity;
import com.jalnovel.android.sdk.PushService;
import com.jalnovel.android.sdk.QrScanActivity;
import com.jalnovel.android.sdk.WebContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MiscScreensTest {

    /**
     * Runs the action, lets posted work finish, then returns the latest toast text, which may be
     * from an earlier action if this one showed none.
     */
    private static String toastAfter(Runnable action) {
        action.run();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void miscHubShowsFingerprintAndTheFreeFlowUrl() {
        MiscActivity misc = Robolectric.buildActivity(MiscActivity.class).setup().get();
        // The fingerprint is expected as 64 lowercase hex characters.
        assertTrue(toastAfter(() -> misc.findViewById(R.id.btn_finger).performClick()).matches("[0-9a-f]{64}"));

        misc.getFreeUrl(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_url)).setText("http://a.b/c");
        // The toast is expected to be a 0 line followed by the entered URL.
        assertEquals("0\nhttp://a.b/c", toastAfter(() -> dialog.findViewById(R.id.bt_free_data_confirm).performClick()));
    }

    /** A PNG of the matrix, black on white. */
    private static File png(BitMatrix matrix) throws Exception {
        // Each matrix cell becomes one pixel, so a 200 by 200 matrix makes a 200 by 200 picture.
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // A temp file is used so a file URI can be handed to the scanner as a picked picture.
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static String scan(MiscActivity misc, File picture) {
        // The hub starts the scanner, the scanner starts a picker, and the picker's result carries
        // the picture; each step reads the intent the one before started.
        misc.findViewById(R.id.btn_qr_scan).performClick();
        Intent opened = shadowOf(misc.getApplication()).getNextStartedActivity();
        QrScanActivity scanner = Robolectric.buildActivity(QrScanActivity.class, opened).setup().get();
        Intent picker = shadowOf(scanner).getNextStartedActivity();
        return toastAfter(() -> shadowOf(scanner).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrScanReadsTheCodeInThePickedPicture() throws Exception {
        MiscActivity misc = Robolectric.buildActivity(MiscActivity.class).setup().get();
        assertEquals("excalibur://gift/7", scan(misc, png(new QRCodeWriter().encode("excalibur://gift/7", BarcodeFormat.QR_CODE, 200, 200))));
        // A blank matrix has no code, so the scanner must report that instead of returning text.
        assertEquals("no QR code in the picture", scan(misc, png(new BitMatrix(200))));
    }

    @Test
    public void pushMessagesReachTheTitleOncePushIsStarted() {
        MiscActivity misc = Robolectric.buildActivity(MiscActivity.class).setup().get();
        misc.findViewById(R.id.btn_start_push).performClick();
        // Delivery happens after push is started; the title then shows the id, the link and a
        // trailing true.
        PushService.deliver("42", "game://home");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42,game://home,true", ((TextView) misc.findViewById(R.id.sdkTitleView)).getText().toString());
    }

    @Test
    public void questionnaireNeedsRoleAndServer() {
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        // Without a role id the questionnaire is refused; with both fields it opens the container
        // with both values in the query string.
        assertEquals("请先填写cp_role_id", toastAfter(() -> question.findViewById(R.id.bt_question).performClick()));
        type(question, R.id.role_id, "r1");
        type(question, R.id.server_id, "s1");
        question.findViewById(R.id.bt_question).performClick();
        Intent opened = shadowOf(question.getApplication()).getNextStartedActivity();
        assertEquals(WebContainerActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url").endsWith("/questionnaire?role_id=r1&server_id=s1"));
    }

    @Test
    public void eventNeedsAType() {
        EventActivity event = Robolectric.buildActivity(EventActivity.class).setup().get();
        // An empty event type is refused; any type then submits.
        assertEquals("请填写事件类型", toastAfter(() -> event.submit(null)));
        type(event, R.id.event_type, "purchase");
        assertEquals("已提交", toastAfter(() -> event.submit(null)));
    }

    private static String sharePicked(ShareActivity share, Uri photo) {
        // The share starts a picker, whose result is delivered with the given image; the toast
        // after it is returned.
        share.twShareImage(null);
        Intent picker = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        return toastAfter(() -> shadowOf(share).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo)));
    }

    @Test
    public void pickedImageIsHandedToThePlatformsAppOnceInstalled() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        Uri photo = Uri.fromFile(new File("photo.jpg"));
        assertEquals("TW app is not installed", sharePicked(share, photo));

        // Adding the package makes the app count as installed, so the same share now sends the
        // picked image to it as EXTRA_STREAM.
        shadowOf(share.getPackageManager()).addPackage("com.twitter.android");
        assertEquals("share", sharePicked(share, photo));
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.twitter.android", sent.getPackage());
        assertEquals(photo, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareExtCopiesItsImageAndSharesToTheChosenPlatform() {
        ShareExtActivity share = Robolectric.buildActivity(ShareExtActivity.class).setup().get();
        // The screen saves share.jpg into the external cache while it is created, so the toast and
        // the file exist before any click.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(share.getExternalCacheDir(), "share.jpg").length() > 0);

        share.shareImage(null);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 4 of the chooser is expected to fail because its app is not installed.
        assertEquals("分享失败-1 WX app is not installed", toastAfter(() -> shadowOf(chooser).clickOnItem(4)));
    }

    /** Answers the captcha window that the screen opened, after checking its size and page. */
    private static String answerCaptcha(ReCaptchaActivity caller, String size, String page, boolean pass) {
        // Pass clicks the last child of the first view under content; fail presses back.
        // Destroying the window is what makes the caller toast the outcome.
        Intent opened = shadowOf(caller.getApplication()).getNextStartedActivity();
        assertEquals(size, opened.getStringExtra("size"));
        assertTrue(opened.getStringExtra("url").endsWith(page));
        ActivityController<CaptchaActivity> window = Robolectric.buildActivity(CaptchaActivity.class, opened).setup();
        if (pass) {
            ViewGroup column = (ViewGroup) ((ViewGroup) window.get().findViewById(android.R.id.content)).getChildAt(0);
            column.getChildAt(column.getChildCount() - 1).performClick();
        } else {
            window.get().onBackPressed();
        }
        return toastAfter(() -> window.pause().stop().destroy());
    }

    @Test
    public void recaptchaShowsItsWindowAndReportsTheCaptchaOutcome() {
        ReCaptchaActivity captcha = Robolectric.buildActivity(ReCaptchaActivity.class).setup().get();
        // An empty URL is refused before any window opens.
        assertEquals("url is empty", toastAfter(() -> captcha.max_recaptcha(null)));
        type(captcha, R.id.et_recaptcht, "https://captcha.example/");
        captcha.small_recaptcha(null);
        // The small captcha passes with a ticket shaped like a UUID; the middle one, opened by
        // bRecaptcha, fails when backed out of.
        assertTrue(answerCaptcha(captcha, "SMALL", "https://captcha.example/", true).matches("极验证成功,ticket is:[0-9a-f-]{36}"));
        captcha.bRecaptcha(null);
        assertEquals("极验证失败", answerCaptcha(captcha, "MIDDLE", "/captcha", false));
    }
}
