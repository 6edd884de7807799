/*
 * Exercises the payment, order history, web and protocol screens. Each click is followed by
 * running the main looper so posted toasts and dialogs appear. RealGameSdk holds a static paid
 * flag that one test sets to true; the After method puts it back so other tests see unpaid
 * payments. Dialog inputs are filled through the dialog's own view before its positive button is
 * clicked.
 */
package com.bilibili.excalibur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnovel.android.sdk.RealGameSdk;
import com.jalnovel.android.sdk.WebContainerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @After
    public void unpaid() {
        RealGameSdk.setPaid(false);
    }

    @Test
    public void everyPaymentOfTheStandInEndsUnpaid() throws InterruptedException {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        click(pay, R.id.btn_inapp);
        String first = ShadowToast.getTextOfLatestToast();
        assertTrue(first.matches("支付失败:code=-2,message=order \\d+ unpaid"));
        // The short pause lets the second attempt get a different order, which the inequality that
        // follows then checks.
        Thread.sleep(2);
        click(pay, R.id.btn_inapp);
        assertNotEquals(first, ShadowToast.getTextOfLatestToast());

        // An empty amount must be refused with a prompt, and 600 must then go on to a failed
        // payment; the latest toast comes from the second round.
        for (String amount : new String[]{"", "600"}) {
            click(pay, R.id.btn_direct_pay);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) shadowOf(dialog).getView()).setText(amount);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertTrue(ShadowToast.showedToast("请输入金额"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败：out_trade_no="));

        click(pay, R.id.btn_manage_sub);
        assertEquals("未订阅：com.excalibur.subser.product01", ShadowToast.getTextOfLatestToast());
        // Pins the digest MD5.sign gives for these two inputs, so any change in how they are
        // joined or hashed shows up here.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.sign("ab", "c"));
    }

    @Test
    public void orderHistoryPagesThroughPaidOrdersOnceAPeriodIsChosen() {
        RealGameSdk.setPaid(true);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // With paid set to true, choosing this channel and paying in-app must now succeed.
        click(pay, R.id.btn_huawei_pay);
        click(pay, R.id.btn_inapp);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付成功,out_trade_no="));

        QueryOrderActivity orders = Robolectric.buildActivity(QueryOrderActivity.class).setup().get();
        // Submitting before a start time or period is chosen must be refused.
        orders.submit(null);
        idle();
        assertEquals("请真确输入查询起始时间或者查询周期", ShadowToast.getTextOfLatestToast());

        ((EditText) orders.findViewById(R.id.id_orders_size)).setText("1");
        click(orders, R.id.one_day);
        TextView result = orders.findViewById(R.id.order_result);
        assertTrue(result.getText().toString().contains("productId='com.bilibili.zzzj.item009'"));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.id_next_page).getVisibility());

        int pages = 1;
        while (orders.findViewById(R.id.id_next_page).getVisibility() == View.VISIBLE) {
            orders.nextPage(null);
            idle();
            pages++;
        }
        assertTrue(pages >= 2);
        assertTrue(result.getText().toString().contains("productId='com.excalibur.unisdk.item01'"));
    }

    @Test
    public void webScreenOpensTheContainerAndHearsWhenItCloses() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        click(web, R.id.btn_jump);
        assertEquals("请输入URL", ShadowToast.getTextOfLatestToast());

        ((EditText) web.findViewById(R.id.et_url_input)).setText("https://www.bilibili.com");
        // Toggling this option must send toolbar=false to the container.
        click(web, R.id.no_toolbar);
        click(web, R.id.btn_jump);
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals(WebContainerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(false, opened.getBooleanExtra("toolbar", true));

        ActivityController<WebContainerActivity> container = Robolectric.buildActivity(WebContainerActivity.class, opened).setup();
        container.get().finish();
        // Finishing and then driving the container through pause, stop and destroy is what lets
        // the web screen report the close with the URL.
        container.pause().stop().destroy();
        idle();
        assertEquals("web容器已关闭：https://www.bilibili.com", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void protocolsNeedAnAreaAndShowItsDialog() {
        AgreementAndPrivacyActivity agreement = Robolectric.buildActivity(AgreementAndPrivacyActivity.class).setup().get();
        agreement.userPrivacy(null);
        assertEquals("请先填写区服信息", ShadowToast.getTextOfLatestToast());
        ((EditText) agreement.findViewById(R.id.etArea)).setText("99999999999");
        ShadowToast.reset();
        agreement.userAgreement(null);
        assertEquals("请先填写区服信息", ShadowToast.getTextOfLatestToast());

        ((EditText) agreement.findViewById(R.id.etArea)).setText("2");
        agreement.userPrivacy(null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("隐私政策（区服 2）", shadowOf(dialog).getMessage().toString());
    }
}
