/*
 * Builds a menu screen whose buttons either open other activities or call
 * JalnoVelMiscExt.getInstance() and report the outcome in a Toast or in the title view. onCreate
 * wires the screen's buttons, and SDK results come back through JalnoVelListener callbacks. The
 * push and free-URL callbacks hop to the UI thread with runOnUiThread before touching views.
 * getFreeUrl shows an input dialog whose confirm button hands the typed text to exchangeFreeUrl,
 * which forwards it to the SDK and toasts either the result or the error message.
 */
package com.bilibili.excalibur.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.excalibur.EventActivity;
import com.bilibili.excalibur.ReCaptchaActivity;
import com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.misc.ext.JalnoVelMiscExt;

/**
 * Demo screen for the misc SDK features. Most buttons open another screen; the rest call
 * JalnoVelMiscExt and show the result in a Toast.
 */
public class MiscActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view below are looked up by string name through
        // JalnoVelDemoResourceUtils, so renaming a layout or id in XML breaks these lookups at
        // runtime, not at compile time.
        setContentView(JalnoVelDemoResourceUtils.getLayoutId(this, "activity_misc"));
        ((Button) findViewById(JalnoVelDemoResourceUtils.getId(this, "one_sdk_demo_question")))
                .setOnClickListener(v -> startActivity(new Intent(this, QuestionActivity.class)));
        ((Button) findViewById(JalnoVelDemoResourceUtils.getId(this, "btn_app_event")))
                .setOnClickListener(v -> startActivity(new Intent(this, EventActivity.class)));
        ((Button) findViewById(JalnoVelDemoResourceUtils.getId(this, "one_sdk_demo_share")))
                .setOnClickListener(v -> startActivity(new Intent(this, ShareActivity.class)));
        ((Button) findViewById(JalnoVelDemoResourceUtils.getId(this, "one_sdk_demo_share_ext")))
                .setOnClickListener(v -> startActivity(new Intent(this, ShareExtActivity.class)));
        findViewById(JalnoVelDemoResourceUtils.getId(this, "btn_finger")).setOnClickListener((v)->{
            String fingerprint = JalnoVelMiscExt.getInstance().getFingerprint();
            // TextUtils.isEmpty treats both null and "" as empty, so either case shows the notice
            // and skips the log line.
            if(TextUtils.isEmpty(fingerprint)){
                Toast.makeText(this, "fingerprint is null or empty", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.d("MainActivity","fingerprint=" + fingerprint);
            Toast.makeText(this, fingerprint, Toast.LENGTH_SHORT).show();
        });
        findViewById(JalnoVelDemoResourceUtils.getId(this, "show_recaptcha")).setOnClickListener(v -> startActivity(new Intent(this, ReCaptchaActivity.class)));

        ((Button) findViewById(JalnoVelDemoResourceUtils.getId(this, "btn_qr_scan"))).setOnClickListener(v -> {
            // The scan result arrives only through the listener, and the click handler returns at
            // once.
            JalnoVelMiscExt.getInstance().scanQrCode(new JalnoVelListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // Unlike the push and free-URL callbacks, this Toast is made without
                    // runOnUiThread, so it depends on onSuccess being called on the main thread.
                    Toast.makeText(MiscActivity.this, bundle.getString("result"), Toast.LENGTH_SHORT).show();
                }

                // Errors reported through onError show nothing; only onFailed gives the user
                // feedback.
                @Override
                public void onError(JalnoVelError jalnoVelError) {

                }

                @Override
                public void onFailed(JalnoVelError jalnoVelError) {
                    Toast.makeText(MiscActivity.this, jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        });
        // Declared outside the push handler so the anonymous listener and Runnable below can
        // capture it and write the push info into the title.
        final TextView titleView = findViewById(JalnoVelDemoResourceUtils.getId(this, "sdkTitleView"));

        ((Button) findViewById(JalnoVelDemoResourceUtils.getId(this, "btn_start_push"))).setOnClickListener(v -> {
            JalnoVelMiscExt.getInstance().startPush(new JalnoVelListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // Bundle.getString returns null for a missing key, and concatenation turns
                    // that into the text "null", so a bundle holding only task_id "7" yields
                    // "7,null,null".
                    final String info = bundle.getString("task_id") + "," +
                            bundle.getString("scheme") + "," +
                            bundle.getString("foreground");
                    // The listener may run off the main thread, and views may only be changed on
                    // the UI thread, so both the title update and the Toast are posted here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            titleView.setText(info);
                            Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                // Push errors and failures are ignored, so the title keeps its previous text.
                @Override
                public void onError(JalnoVelError jalnoVelError) {
                }

                @Override
                public void onFailed(JalnoVelError jalnoVelError) {
                }
            });

        });

    }

    /**
     * Takes a View so its signature fits an android:onClick handler; it builds and shows the
     * dialog, and the request itself is sent only when the confirm button is tapped.
     */
    public void getFreeUrl(View v) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(JalnoVelDemoResourceUtils.getLayoutId(this, "dialog_free_flow"), null);
        final EditText edtInput = (EditText) view.findViewById(JalnoVelDemoResourceUtils.getId(this, "et_url"));

        // The dialog is created before the button listeners so both click handlers can capture it
        // and dismiss it.
        final Dialog dialog = new Dialog(this);
        view.findViewById(JalnoVelDemoResourceUtils.getId(this, "bt_free_data_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取输入的
                String url = edtInput.getText().toString();
                // The text is passed on even when empty, with no validation. The result comes back
                // later through the listener and is toasted on the activity, so dismissing the
                // dialog right after does not affect it.
                exchangeFreeUrl(url);
                dialog.dismiss();
            }
        });

        view.findViewById(JalnoVelDemoResourceUtils.getId(this, "bt_free_data_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Back presses and outside touches do not close the dialog, so it closes only through the
        // confirm or cancel button.
        dialog.setCancelable(false);
        // Must come before setContentView, because the platform refuses window features once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);
        // Converts 300 dp to pixels, rounding to nearest: at density 2.0 this is 600.5, which
        // truncates to 600; at 2.625 it is 787.5 + 0.5 = 788.
        lp.width = (int) (getResources().getDisplayMetrics().density * 300.0F + 0.5F); // 宽度
        // The changed width takes effect only once the params are written back.
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    public void exchangeFreeUrl(String url){
        // The activity is passed as the context, and the same toast path serves onFailed and
        // onError.
        JalnoVelMiscExt.getInstance().exchangeFreeUrl(this, url, new JalnoVelListener() {
            @Override
            public void onSuccess(final Bundle bundle) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Bundle.getInt returns 0 for a missing key, so an absent result shows as
                        // 0 rather than failing.
                        int result = bundle.getInt("result");
                        String targetUrl = bundle.getString("target_url");
                        // Shows a two-line message, with the number first and the URL below it; if
                        // target_url is missing, this reads "0\nnull".
                        Toast.makeText(MiscActivity.this, String.format("%d\n%s", result, targetUrl), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailed(final JalnoVelError jalnoVelError) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MiscActivity.this, jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(final JalnoVelError jalnoVelError) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MiscActivity.this, jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

}
