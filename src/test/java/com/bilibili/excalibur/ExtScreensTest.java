/*
 * Exercises the account, store and relationship screens under Robolectric. Most checks click a
 * view, run the main looper's queued tasks so posted results land, and read the latest toast. The
 * store test also reads the log under the screen's tag, and the relationship tests call handler
 * methods directly with a null view. The exchangeable product list is static state set from the
 * test.
 */
package com.bilibili.excalibur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.bilibili.excalibur.accountmgr.AccountManagerActivity;
import com.bilibili.excalibur.google.GoogleProductActivity;
import com.bilibili.excalibur.relationship.RelationshipActivity;
import com.jalnovel.android.sdk.RealGoogleExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ExtScreensTest {

    /**
     * Running the looper after the click lets posted toasts appear; the returned text is null if
     * no toast has been shown yet.
     */
    private static String tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void accountManagerChecksTheRolesBeforeClosing() {
        AccountManagerActivity account = Robolectric.buildActivity(AccountManagerActivity.class,
                new Intent().putExtra("uid", "42")).setup().get();
        assertEquals("0条未读数据到达", tap(account, R.id.one_sdk_demo_msg_count));
        // The 36 characters of hex digits and dashes have the shape of a UUID; an empty role field
        // then gets rejected before the close goes ahead.
        assertTrue(tap(account, R.id.one_sdk_demo_close_account).matches("游戏Demo收到回调，账号注销成功, [0-9a-f-]{36}, "));
        ((EditText) account.findViewById(R.id.et_game_role)).setText("");
        assertEquals("game roles are not a JSON list", tap(account, R.id.one_sdk_demo_close_account));
    }

    @Test
    public void storeDescribesTheConfiguredProductsAndHandsOverRedeemedOnes() {
        GoogleProductActivity store = Robolectric.buildActivity(GoogleProductActivity.class).setup().get();
        // The query is expected to show exactly three toasts, the last of which describes a
        // subscription product.
        String last = tap(store, R.id.btn_query);
        assertTrue(last.contains("productId:com.excalibur.subser.product01") && last.contains("productType:subs"));
        assertEquals(3, shadowOf(store.getApplication()).getShownToasts().size());

        // Three products become exchangeable, so confirming the checkout dialog should hand all
        // three over, the last toast naming the last one in the list.
        RealGoogleExt.setExchangeableProducts(Arrays.asList("com.excalibur.unisdk.item01", "com.excalibur.subser.product01", "com.excalibur.unisdk.item02"));
        tap(store, R.id.btn_checkout);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("领取成功,product_id=com.excalibur.unisdk.item02,out_trade_no="));
        Set<String> orderNumbers = new HashSet<>();
        for (ShadowLog.LogItem received : ShadowLog.getLogsForTag("GoogleSkuActivity")) {
            if (received.msg.startsWith("onReceiveExchangeProductSuccess")) {
                // The pattern removes everything up to ",out_trade_no=" and everything from
                // ",trade_no=" on, leaving only the order number; three distinct numbers mean each
                // product got its own order.
                orderNumbers.add(received.msg.replaceAll(".*,out_trade_no=|,trade_no=.*", ""));
            }
        }
        assertEquals(3, orderNumbers.size());
    }

    @Test
    public void pickedVideoGoesToTheChosenAppAfterStorageIsGranted() throws Exception {
        RelationshipActivity relationship = Robolectric.buildActivity(RelationshipActivity.class).setup().get();
        relationship.shareVideoToBCut(null);
        // Sharing first asks for storage with request code 2; the result is then delivered by hand
        // with grant result 0, which is PERMISSION_GRANTED.
        assertEquals(2, shadowOf(relationship).getLastRequestedPermission().requestCode);
        shadowOf(relationship.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        relationship.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});

        Intent picker = shadowOf(relationship).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        File video = new File(relationship.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{1, 2, 3});
        }
        // A real file in the cache directory stands as the picked video, so the handler gets as
        // far as looking for the target app.
        shadowOf(relationship).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bcut app is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendshipAuthorizationIsKeptUntilCancelled() {
        RelationshipActivity relationship = Robolectric.buildActivity(RelationshipActivity.class).setup().get();
        // Authorizing and then querying must report the authorized state; after a cancel the same
        // query reports it gone.
        relationship.biliFriendsAuth(null);
        relationship.biliFriendsAuthQuery(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已授权:authorized", ShadowToast.getTextOfLatestToast());
        relationship.biliFriendsAuthCancel(null);
        relationship.biliFriendsAuthQuery(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未授权:friendship not authorized", ShadowToast.getTextOfLatestToast());
    }
}
