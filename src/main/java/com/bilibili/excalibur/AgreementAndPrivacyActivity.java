/*
 * Opens the JalnoVel user-agreement or privacy screen for a server area number typed by the user.
 * onCreate inflates the layout and initView binds the area field by resource name. Each public
 * handler reads that field, checks it with isArea, and passes the parsed int to showUserProtocol
 * or showPrivacyProtocol. Both handlers need onCreate to have run first, since they read areaEt.
 */
package com.bilibili.excalibur;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils;
import com.jalnovel.android.main.shell.JalnoVel;

public class AgreementAndPrivacyActivity extends Activity {

    private EditText areaEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JalnoVelDemoResourceUtils.getLayoutId(this, "one_sdk_demo_activity_agreement_privacy"));
        initView();
    }

    private void initView() {
        this.areaEt = (EditText) findViewById(JalnoVelDemoResourceUtils.getId(this, "etArea"));
    }

    public void userAgreement(View view) {
        String area = areaEt.getText().toString();

        // Empty text, or text that is not a decimal int, gets the hint.
        if (!isArea(area)) {
            Toast.makeText(this, "请先填写区服信息", Toast.LENGTH_SHORT).show();
            return;
        }

        JalnoVel.getInstance().showUserProtocol(this, Integer.parseInt(area));
    }

    /**
     * Accepts whatever Integer.parseInt accepts: an optional sign and decimal digits within int
     * range. So "-3" passes, while "", " 3" or "3000000000" fail.
     */
    private static boolean isArea(String area) {
        try {
            Integer.parseInt(area);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Same checks as userAgreement, but it opens the privacy screen instead.
     */
    public void userPrivacy(View view) {
        String area = areaEt.getText().toString();

        if (!isArea(area)) {
            Toast.makeText(this, "请先填写区服信息", Toast.LENGTH_SHORT).show();
            return;
        }

        JalnoVel.getInstance().showPrivacyProtocol(this, Integer.parseInt(area));
    }
}
