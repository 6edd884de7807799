/*
 * Demo screen that drives account-management calls on the JalnoVelAccountMrgExt singleton, using a
 * uid passed in the launching intent. onCreate stores the uid in mUid and then wires four buttons:
 * account center, customer service, unread-message polling and account closing. The first three
 * build a test user name and a test server name by appending mUid to fixed prefixes. Account
 * closing sends the role list from an editable text field prefilled with sample JSON, and reports
 * the outcome through a JalnoVelListener with toasts.
 */
package com.bilibili.excalibur.accountmgr;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils;
import com.jalnovel.android.accountmgr.ext.JalnoVelAccountMrgExt;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManagerActivity extends Activity {

    /**
     * Holds the "uid" extra from the launching intent; if the extra is absent this is null, and
     * string concatenation then yields names like "test_user_name_null".
     */
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JalnoVelDemoResourceUtils.getLayoutId(this, "activity_account_manager"));

        // Read before any listener is attached, so every click handler sees the same uid.
        mUid = getIntent().getStringExtra("uid");

        Button btn = (Button) findViewById(JalnoVelDemoResourceUtils.getId(this, "one_sdk_demo_user_center"));
        btn.setOnClickListener(view -> {
           // For uid "42" this sends user name "test_user_name_42" and server name
           // "test_server_name_42".
           JalnoVelAccountMrgExt.getInstance().openAccountCenter(mUid,
                   "test_user_name_" + mUid, "test_server_name_" + mUid);
        });

        btn = (Button) findViewById(JalnoVelDemoResourceUtils.getId(this, "one_sdk_demo_customer_service"));
        btn.setOnClickListener(view -> {
            JalnoVelAccountMrgExt.getInstance().showCustomerService(this, mUid,
                    "test_user_name_" + mUid, "test_server_name_" + mUid);
        });

        btn = (Button) findViewById(JalnoVelDemoResourceUtils.getId(this, "one_sdk_demo_msg_count"));
        btn.setOnClickListener(view -> {
            // The lambda receives the unread count from the SDK; each delivery is both logged
            // under tag "customer" and toasted.
            JalnoVelAccountMrgExt.getInstance().updateUnReadMessagePolling(this, mUid,
                    "test_user_name_" + mUid, "test_server_name_" + mUid,  uMsgCount -> {
                        Log.d("customer",  uMsgCount +"条未读数据到达");
                        Toast.makeText(AccountManagerActivity.this,  uMsgCount +"条未读数据到达",Toast.LENGTH_SHORT).show();
                    });
        });

        EditText etGameRole = (EditText)findViewById(JalnoVelDemoResourceUtils.getId(this, "et_game_role"));
        // Sample role list: a JSON array of five objects with role_name, server_name, level and
        // time, all values as strings; the user may edit it before closing the account.
        String gameRole = "[{\"role_name\": \"逆袭\", \"server_name\": \"三给我研究研究\", \"level\": \"999\", \"time\": \"2020.9.8\"}, {\"role_name\": \"46一我公婆鱼头\", \"server_name\": \"影子舞\", \"level\": \"888\", \"time\": \"2020.8.9\"}, {\"role_name\": \"嘻嘻我婆明明新\", \"server_name\": \"去取快递你莫管\", \"level\": \"88\", \"time\": \"2009.9.9\"}, {\"role_name\": \"还在苏州\", \"server_name\": \"一直\", \"level\": \"889\", \"time\": \"2020.8.6\"}, {\"role_name\": \"你洗洗澡\", \"server_name\": \"好嘛好嘛\", \"level\": \"8888\", \"time\": \"2020.6.6\"}]";
        etGameRole.setText(gameRole);
        findViewById(JalnoVelDemoResourceUtils.getId(this, "one_sdk_demo_close_account")).setOnClickListener(view -> {
            // The field is read at click time, so any edits made after onCreate are what gets
            // sent.
            JalnoVelAccountMrgExt.getInstance().closeAccount(
                    etGameRole.getText().toString()
                    , new JalnoVelListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // The "data" entry must be a JSON object string; if it is not valid JSON, or
                    // lacks "enabled", or lacks "voucher_no" in the enabled branch, JSONException
                    // is thrown and only printed, so no toast appears.
                    String retCode = bundle.getString("data");
                    try {
                        JSONObject o = new JSONObject(retCode);
                        // getString turns a JSON boolean true into "true", so both a boolean and a
                        // string value pass this check.
                        if ("true".equals(o.getString("enabled"))) {
                            String voucherNo = o.getString("voucher_no");
                            Toast.makeText(AccountManagerActivity.this, "游戏Demo收到回调，账号注销成功, " + voucherNo + ", ", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AccountManagerActivity.this, "游戏Demo收到回调，账号功能未开启", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(JalnoVelError jalnoVelError) {
                    // runOnUiThread posts the toast to the main thread when called from another
                    // thread, and runs it at once when already on the main thread.
                    AccountManagerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String errorInfo = jalnoVelError.getErrorMessage();
                            // String.format with "%s" turns a null message into the text "null"
                            // instead of passing null to the toast.
                            Toast.makeText(AccountManagerActivity.this, String.format("%s", errorInfo), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onError(JalnoVelError jalnoVelError) {
                    // An error gets the same handling as a failure: the SDK message is toasted on
                    // the main thread.
                    AccountManagerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String errorInfo = jalnoVelError.getErrorMessage();
                            Toast.makeText(AccountManagerActivity.this, String.format("%s", errorInfo), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        });
    }
}
