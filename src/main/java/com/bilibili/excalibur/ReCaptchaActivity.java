/*
 * Opens a verification window for a URL the user types, at one of three sizes chosen by the
 * button, through JalnoVelMiscExt. Every call shares the single callback field, which reports
 * success with the returned ticket, failure and error as toasts.
 */
package com.bilibili.excalibur;

import static com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils.getId;
import static com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils.getLayoutId;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.misc.ext.JalnoVelMiscExt;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;

public class ReCaptchaActivity extends Activity {
    private EditText mEdtRecaptcha;
    private String mReCaptchaUrl;

    /**
     * One listener is reused by every call. onSuccess reads the "ticket" key, and Bundle.getString
     * yields null when that key is absent, so the toast then shows null.
     */
    JalnoVelListener callback = new JalnoVelListener() {
        @Override
        public void onSuccess(Bundle bundle) {
            String ticket = bundle.getString("ticket");
            Toast.makeText(ReCaptchaActivity.this,"极验证成功,ticket is:"+ticket, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailed(JalnoVelError jalnoVelError) {
            Toast.makeText(ReCaptchaActivity.this,"极验证失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(JalnoVelError jalnoVelError) {
            Toast.makeText(ReCaptchaActivity.this,"极验证错误", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(this, "one_sdk_demo_activity_recaptcha"));
        mEdtRecaptcha = findViewById(getId(this,"et_recaptcht"));
    }

    /**
     * Re-reads the URL from the field on each tap and stores it in mReCaptchaUrl; empty text shows
     * a toast and opens nothing. middle_recaptcha and small_recaptcha follow the same steps with
     * other window types.
     */
    public void max_recaptcha(View v){
        mReCaptchaUrl = mEdtRecaptcha.getText().toString();
        if(mReCaptchaUrl.isEmpty()){
            Toast.makeText(this,"url is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        JalnoVelMiscExt.getInstance().showRecaptcha(mReCaptchaUrl, GameRecaptchaWindType.MAX,callback);
        }

    public void middle_recaptcha(View v){
        mReCaptchaUrl = mEdtRecaptcha.getText().toString();
        if(mReCaptchaUrl.isEmpty()){
            Toast.makeText(this,"url is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        JalnoVelMiscExt.getInstance().showRecaptcha(mReCaptchaUrl, GameRecaptchaWindType.MIDDLE,callback);
        }

    public void small_recaptcha(View v){
        mReCaptchaUrl = mEdtRecaptcha.getText().toString();
        if(mReCaptchaUrl.isEmpty()){
            Toast.makeText(this,"url is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        JalnoVelMiscExt.getInstance().showRecaptcha(mReCaptchaUrl, GameRecaptchaWindType.SMALL,callback);
        }
    /**
     * Unlike the three sized variants, skips the text field and its empty check, and passes an
     * empty URL and a null window type straight to showRecaptcha.
     */
    public void bRecaptcha(View v){
        JalnoVelMiscExt.getInstance().showRecaptcha("",null,callback);
        }

}
