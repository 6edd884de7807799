package com.calvalio.webcontainer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the SDK's web container view: a WebView under a toolbar that shows the page title
 * and closes the hosting activity, with an error text shown when loading fails.
 */
public class CommonWebView extends FrameLayout {

    private final LinearLayout toolbar;
    private final TextView title;
    private final TextView errorView;
    private final WebView webView;
    private boolean errorViewEnabled;

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        toolbar = new LinearLayout(context);
        title = new TextView(context);
        toolbar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        toolbar.addView(close);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                CommonWebView.this.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (errorViewEnabled && request.isForMainFrame()) {
                    errorView.setVisibility(VISIBLE);
                }
            }
        });
        column.addView(toolbar);
        column.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(column);
        errorView = new TextView(context);
        errorView.setText("页面加载失败");
        errorView.setVisibility(GONE);
        addView(errorView);
    }

    public void showToolbar(boolean show) {
        toolbar.setVisibility(show ? VISIBLE : GONE);
    }

    public void showErrorView(boolean show) {
        errorViewEnabled = show;
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        title.setText(url);
        errorView.setVisibility(GONE);
        webView.loadUrl(url);
    }

    public void onPageFinished(WebView view, String url) {
        title.setText(view.getTitle() == null ? url : view.getTitle());
    }
}
