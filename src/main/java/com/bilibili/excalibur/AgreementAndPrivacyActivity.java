package com.bilibili.excalibur;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils;
import com.jalnovel.android.main.shell.JalnoVel;

/**
 * Screen that opens the user agreement or the privacy policy for the area number typed into
 * etArea.
 */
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

        // Only emptiness is checked; text that is not a decimal int makes parseInt throw
        // NumberFormatException.
        if (area.isEmpty()) {
            Toast.makeText(this, "请先填写区服信息", Toast.LENGTH_SHORT).show();
            return;
        }

        JalnoVel.getInstance().showUserProtocol(this, Integer.parseInt(area));
    }

    public void userPrivacy(View view) {
        String area = areaEt.getText().toString();

        if (area.isEmpty()) {
            Toast.makeText(this, "请先填写区服信息", Toast.LENGTH_SHORT).show();
            return;
        }

        JalnoVel.getInstance().showPrivacyProtocol(this, Integer.parseInt(area));
    }
}
