/*
 * Collects a role id and a server id from two text fields and, when both are filled in, asks
 * JalnoVelMiscExt to show its questionnaire for them.
 */
package com.bilibili.excalibur.misc;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils;
import com.jalnovel.android.misc.ext.JalnoVelMiscExt;

public class QuestionActivity extends Activity {

    private EditText roleIdEt;
    private EditText serverIdEt;
    private Button questionBt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JalnoVelDemoResourceUtils.getLayoutId(this, "one_sdk_demo_activity_question"));
        initView();
    }

    /**
     * Must run after setContentView, since the lookups here search the layout set in onCreate.
     */
    private void initView() {
        roleIdEt = (EditText) findViewById(JalnoVelDemoResourceUtils.getId(this, "role_id"));
        serverIdEt = (EditText) findViewById(JalnoVelDemoResourceUtils.getId(this, "server_id"));

        questionBt = (Button) findViewById(JalnoVelDemoResourceUtils.getId(this, "bt_question"));
        questionBt.setOnClickListener(v -> {

            String cpRoleId = roleIdEt.getText().toString();
            String cpServerId = serverIdEt.getText().toString();

            // Role id is checked first, so at most one warning Toast appears per tap. isEmpty lets
            // whitespace-only input through unchanged.
            if (cpRoleId.isEmpty()) {
                Toast.makeText(this, "请先填写cp_role_id", Toast.LENGTH_SHORT).show();
                return;
            }

            if (cpServerId.isEmpty()) {
                Toast.makeText(this, "请先填写cp_server_id", Toast.LENGTH_SHORT).show();
                return;
            }

            // Receives the raw field text with no trimming, and only after both fields proved
            // non-empty.
            JalnoVelMiscExt.getInstance().showQuestionnaire(cpRoleId, cpServerId);
        });
    }
}
