package com.jalnovel.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.calvalio.webcontainer.CommonWebView;
import com.jalnovel.android.baselib.callback.JalnoVelListener;

/**
 * The stand-in SDK's web container screen. It loads the given URL with the given flags and, when
 * the screen closes, tells the caller under "data".
 */
public class WebContainerActivity extends Activity {

    private static JalnoVelListener pendingListener;

    static void open(Context context, String url, boolean fullscreen, boolean showToolbar, JalnoVelListener listener) {
        pendingListener = listener;
        context.startActivity(new Intent(context, WebContainerActivity.class)
                .putExtra("url", url)
                .putExtra("fullscreen", fullscreen)
                .putExtra("toolbar", showToolbar)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("fullscreen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        CommonWebView webView = new CommonWebView(this, null, 0);
        webView.showToolbar(getIntent().getBooleanExtra("toolbar", true));
        webView.showErrorView(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && pendingListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("data", "web容器已关闭：" + getIntent().getStringExtra("url"));
            pendingListener.onSuccess(bundle);
            pendingListener = null;
        }
    }
}
