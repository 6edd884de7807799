/*
 * The jump button checks that a URL was typed and passes it to JalnoVel.openWebContainer, with the
 * close and toolbar checkboxes as flags. It toasts the bundle data when the container reports
 * success, and toasts the message of any exception the call throws. setTransparentStatusBar runs
 * right after the layout is set; it hides the status bar and lets content extend beneath it and
 * into display cutouts.
 */
package com.bilibili.excalibur;

import static com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils.getId;
import static com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils.getLayoutId;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.JalnoVel;

import java.util.HashMap;

/**
 * Opens a typed URL in the JalnoVel web container and lays the window out edge to edge.
 */
public class WebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(this, "activity_web_test"));
        setTransparentStatusBar();
        final EditText input = (EditText) findViewById(getId(this, "et_url_input"));
        final CheckBox cb = (CheckBox) findViewById(getId(this, "cb_close"));
        final CheckBox cb_no_toolbar = (CheckBox) findViewById(getId(this, "no_toolbar"));
        EditText et_size = (EditText) findViewById(getId(this, "et_size"));
        EditText et_width = (EditText) findViewById(getId(this, "et_width"));
        EditText et_height = (EditText) findViewById(getId(this, "et_height"));
        Button jumpButton = (Button) findViewById(getId(this, "btn_jump"));
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty text is rejected here. Any other text, including one without a
                // scheme, goes to the container exactly as typed.
                if (TextUtils.isEmpty(input.getText().toString())) {
                    Toast.makeText(WebActivity.this, "请输入URL", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Receives the application context rather than the activity, plus a new
                        // empty HashMap. The fifth argument is the inverse of the no_toolbar box,
                        // so leaving it unchecked passes true.
                        JalnoVel.getInstance().openWebContainer(WebActivity.this.getApplicationContext(),
                                input.getText().toString(), cb.isChecked(), new HashMap<>(), !cb_no_toolbar.isChecked(), new JalnoVelListener() {
                                    @Override
                                    public void onSuccess(Bundle bundle) {
                                        // getString with a default returns the fallback text when
                                        // the bundle has no data key.
                                        Toast.makeText(WebActivity.this, bundle.getString("data", "web容器已关闭"), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailed(JalnoVelError jalnoVelError) {

                                    }

                                    @Override
                                    public void onError(JalnoVelError jalnoVelError) {

                                    }
                                });
                    } catch (Exception e) {
                        Toast.makeText(WebActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void setTransparentStatusBar() {
        Window window = getWindow();
        // LAYOUT_FULLSCREEN and LAYOUT_STABLE lay content out under the status bar with stable
        // insets, and FULLSCREEN hides the bar itself.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // setStatusBarColor exists from API 21 and only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, which is why both calls sit inside this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // layoutInDisplayCutoutMode exists from API 28, and SHORT_EDGES lets the window draw into
        // a cutout on the short edges. The change takes effect once the attributes are passed back
        // through setAttributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }
}
