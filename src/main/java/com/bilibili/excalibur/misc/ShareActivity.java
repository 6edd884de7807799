/*
 * Starts shares to SharePlatform.FB or SharePlatform.TW through JalnoVelMiscExt, with the activity
 * acting as the ShareResultListener that toasts the outcome. Content shares are sent at once,
 * while image shares first open the gallery picker. onActivityResult then uses the request code to
 * pick the platform and shares the chosen image URI.
 */
package com.bilibili.excalibur.misc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.misc.ext.JalnoVelMiscExt;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

public class ShareActivity extends Activity implements ShareResultListener {

    /**
     * The two request codes, 1000 and 1002, must stay distinct because onActivityResult uses them
     * to decide which platform receives the picked image.
     */
    private final int REQUEST_CODE_TWITTER_SHARE_IMAGE = 1000;
    private final int REQUEST_CODE_FACEBOOK_SHARE_IMAGE = REQUEST_CODE_TWITTER_SHARE_IMAGE + 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JalnoVelDemoResourceUtils.getLayoutId(this, "one_sdk_demo_activity_share"));
    }

    public void fbShareContent(View v){
        //分享内容
        ShareParam shareParam = new ShareParam.Builder().
                setContent("https://www.google.com").build();

        JalnoVelMiscExt.getInstance().
                share(ShareActivity.this, SharePlatform.FB, shareParam,this);
    }

    public void fbShareImage(View v){
        // setDataAndType sets both fields together; calling setData and setType separately would
        // let the second call clear the first.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_CODE_FACEBOOK_SHARE_IMAGE);
    }

    public void twShareContent(View view){
        //分享内容
        ShareParam shareParam = new ShareParam.Builder().
                setContent("https://www.google.com").build();

        JalnoVelMiscExt.getInstance().
                share(ShareActivity.this, SharePlatform.TW, shareParam,this);
    }

    public void twShareImage(View v){
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_CODE_TWITTER_SHARE_IMAGE);
    }

    public void close(View v){
        finish();
    }

    /**
     * Both callbacks serve all four share paths and ignore the platform argument, so the Toast
     * does not say which platform answered.
     */
    @Override
    public void onShareSuccess(SharePlatform sharePlatform,String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareFailure(SharePlatform sharePlatform,JalnoVelError jalnoVelError) {
        Toast.makeText(this, jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is null when the picker is closed without a choice; resultCode is not checked, so
        // only this null test stops a share.
        if (null == data) {
            return;
        }
        // 获得图片的uri
        Uri originalUri = data.getData();
        ShareParam shareParam = new ShareParam.Builder().
                setContent("excalibur"+System.currentTimeMillis()).
                setTargetUri(originalUri).build();

        // A request code other than the two constants builds the param but starts no share.
        switch (requestCode) {
            case REQUEST_CODE_TWITTER_SHARE_IMAGE:
                JalnoVelMiscExt.getInstance().share(ShareActivity.this, SharePlatform.TW,shareParam,this);
                break;
            case REQUEST_CODE_FACEBOOK_SHARE_IMAGE:
                JalnoVelMiscExt.getInstance().share(ShareActivity.this, SharePlatform.FB, shareParam,this);
                break;
        }
    }
}
