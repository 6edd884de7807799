package com.jalnovel.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvalio.webcontainer.CommonWebView;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;

import java.util.UUID;

/**
 * Stand-in for the SDK's captcha window: the captcha page in a window sized by its window type
 * (MIDDLE when none is given), where the player passes, which answers a fresh ticket, or closes
 * it with the page's 关闭 or back, which answers a failure.
 */
public class CaptchaActivity extends Activity {

    private static JalnoVelListener pendingListener;
    private boolean passed;

    static void open(Context context, String url, GameRecaptchaWindType windType, JalnoVelListener listener) {
        pendingListener = listener;
        context.startActivity(new Intent(context, CaptchaActivity.class)
                .putExtra("url", url)
                .putExtra("size", (windType == null ? GameRecaptchaWindType.MIDDLE : windType).name())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String size = getIntent().getStringExtra("size");
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("极验证（" + size + "）");
        column.addView(title);
        CommonWebView page = new CommonWebView(this, null, 0);
        page.loadUrl(getIntent().getStringExtra("url"));
        column.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button pass = new Button(this);
        pass.setText("通过验证");
        pass.setOnClickListener(v -> {
            passed = true;
            finish();
        });
        column.addView(pass);
        setContentView(column);
        float fraction = "MAX".equals(size) ? 1f : "MIDDLE".equals(size) ? 0.75f : 0.5f;
        DisplayMetrics screen = getResources().getDisplayMetrics();
        getWindow().setLayout((int) (screen.widthPixels * fraction), (int) (screen.heightPixels * fraction));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && pendingListener != null) {
            JalnoVelListener listener = pendingListener;
            pendingListener = null;
            if (passed) {
                Bundle bundle = new Bundle();
                bundle.putString("ticket", UUID.randomUUID().toString());
                listener.onSuccess(bundle);
            } else {
                listener.onFailed(new JalnoVelError(-1, "captcha closed"));
            }
        }
    }
}
