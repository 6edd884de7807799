/*
 * Collects an event type and up to two name/value parameters from text fields and reports them
 * through the JalnoVel singleton. onCreate binds the five fields by resource name; clear empties
 * them, submit checks and sends them, and close finishes the activity. submit and clear both need
 * onCreate to have run, since they read the bound fields.
 */
package com.bilibili.excalibur;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils;
import com.jalnovel.android.main.shell.JalnoVel;
import com.jalnovel.android.main.shell.model.TrackType;

import java.util.HashMap;

public class EventActivity extends Activity {

    private EditText etEventType;
    private EditText etEventParams1Name;
    private EditText etEventParams1Value;
    private EditText etEventParams2Name;
    private EditText etEventParams2Value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JalnoVelDemoResourceUtils.getLayoutId(this, "one_sdk_demo_activity_event"));
        etEventType = (EditText) findViewById(JalnoVelDemoResourceUtils.getId(this, "event_type"));
        etEventParams1Name = (EditText) findViewById(JalnoVelDemoResourceUtils.getId(this, "event_param1_name"));
        etEventParams1Value = (EditText) findViewById(JalnoVelDemoResourceUtils.getId(this, "event_param1_value"));
        etEventParams2Name = (EditText) findViewById(JalnoVelDemoResourceUtils.getId(this, "event_param2_name"));
        etEventParams2Value = (EditText) findViewById(JalnoVelDemoResourceUtils.getId(this, "event_param2_value"));
    }

    public void clear(View view) {
        etEventType.setText("");
        etEventParams1Name.setText("");
        etEventParams1Value.setText("");
        etEventParams2Name.setText("");
        etEventParams2Value.setText("");
    }

    public void submit(View view) {
        String eventType = etEventType.getText().toString();

        if (TextUtils.isEmpty(eventType)) {
            Toast.makeText(EventActivity.this, "请填写事件类型", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each value is stored as the field text, so every parameter value is a String. A pair is
        // added only when its name is non-empty, and an empty value is kept as "". If both names
        // are equal, the second pair replaces the first.
        HashMap<String, Object> map = new HashMap<>();

        if (!TextUtils.isEmpty(etEventParams1Name.getText())) {
            map.put(etEventParams1Name.getText().toString(), etEventParams1Value.getText().toString());
        }

        if (!TextUtils.isEmpty(etEventParams2Name.getText())) {
            map.put(etEventParams2Name.getText().toString(), etEventParams2Value.getText().toString());
        }

        // The same event name and map go to APPSFLYER and then FIREBASE. The success toast follows
        // without checking the result of either call.
        JalnoVel.getInstance().trackEvent(this, TrackType.APPSFLYER, eventType, map);
        JalnoVel.getInstance().trackEvent(this, TrackType.FIREBASE, eventType, map);

        Toast.makeText(EventActivity.this, "已提交", Toast.LENGTH_SHORT).show();
    }

    public void close(View view) {
        this.finish();
    }
}
