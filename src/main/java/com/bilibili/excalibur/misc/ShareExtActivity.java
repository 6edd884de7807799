/*
 * Demonstrates sharing through JalnoVelMiscExt. onCreate binds eight views to share handlers, then
 * copies the bundled share.jpg asset into the external cache directory through saveImage. Image,
 * image-text and web shares all read the file at getExternalCacheDir() plus the path field, so
 * they depend on saveImage having written it and on path still naming it. The platform-picking
 * buttons route through selectPlatform, whose integer type picks the api variant to run. Every
 * share call reports its outcome as a toast, with the error code and message on failure.
 */
package com.bilibili.excalibur.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.misc.ext.JalnoVelMiscExt;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.ShareFileImage;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;
import com.unity3d.player.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Screen that tries each JalnoVelMiscExt share kind: plain text, image with text, image only and web
 * page. Each kind has a button that calls share without a platform, and a twin, prefixed api, that
 * takes a platform picked in selectPlatform's dialog.
 */
public class ShareExtActivity extends Activity {

    /**
     * Suffix appended to getExternalCacheDir() by the image, image-text and web share methods; its
     * initial value matches the file name saveImage writes, and onActivityResult may overwrite it
     * with a queried string.
     */
    String path = "/share.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null and fail on setOnClickListener.
        setContentView(R.layout.cs_layout_archive_manager_activity);

        // The first four listeners call the share methods without a platform, passing the clicked
        // view, which none of those methods reads.
        findViewById(com.game.sdk.demo.R.id.tv_gs_dialog_realname_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText(v);
            }
        });

        findViewById(com.game.sdk.demo.R.id.tv_gs_dialog_qr_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImageText(v);
            }
        });

        findViewById(com.game.sdk.demo.R.id.tv_gs_dialog_qr_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage(v);
            }
        });

        findViewById(com.game.sdk.demo.R.id.tv_gs_dialog_realname_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeb(v);
            }
        });

        // These four listeners open the platform dialog; the integer is the type code
        // selectPlatform switches on: 0 text, 1 image-text, 2 image, 3 web.
        findViewById(androidx.core.R.id.blocking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlatform(0);
            }
        });

        findViewById(androidx.core.R.id.async).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlatform(1);
            }
        });

        findViewById(com.game.sdk.demo.R.id.base_web_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlatform(2);
            }
        });

        findViewById(com.game.sdk.demo.R.id.beginning).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlatform(3);
            }
        });

        // Runs after the listeners are wired and on every creation, so once the copy succeeds the
        // image file exists before any image or web share reads it.
        saveImage();
    }

    /**
     * The two arrays are kept in the same order so the tapped index picks the matching
     * SharePlatform: tapping the third entry gives which 2, and sharePlatforms[2] is the constant
     * whose name was shown there.
     */
    public void selectPlatform(final int type) {
        String [] platFormName = new String[] {
                SharePlatform.QQ.name(),
                SharePlatform.QZONE.name(),
                SharePlatform.WX.name(),
                SharePlatform.WX_CIRCLE.name(),
                SharePlatform.WB.name(),
                SharePlatform.DYNAMIC.name()
        };

        final SharePlatform [] sharePlatforms = new SharePlatform[]{
                SharePlatform.QQ,
                SharePlatform.QZONE,
                SharePlatform.WX,
                SharePlatform.WX_CIRCLE,
                SharePlatform.WB,
                SharePlatform.DYNAMIC
        };

        new AlertDialog.Builder(this)
                .setItems(platFormName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // type is captured from the enclosing call; a value outside 0 to 3 matches
                        // no case, so the dialog just closes without sharing. The api methods
                        // ignore their view argument, which is why null is passed.
                        switch (type) {
                            case 0:
                                apiShareText(null, sharePlatforms[which]);
                                break;
                            case 1:
                                apiShareImageText(null, sharePlatforms[which]);
                                break;
                            case 2:
                                apiShareImage(null, sharePlatforms[which]);
                                break;
                            case 3:
                                apiShareWeb(null, sharePlatforms[which]);
                                break;
                        }
                        // Closes the dialog after the share call has been started, whichever case
                        // ran.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Builds the same text-only param as shareText, but hands the caller's platform to the share
     * overload that takes one, so the dialog choice decides the target.
     */
    public void apiShareText(View view, SharePlatform platform) {
        //分享纯文本
        ShareParam param = new ShareParam.Builder()
                .setTitle("测试分享标题")
                .setContent("测试分享内容")
                .setShareBizId(String.valueOf(0))
                .setShareBizType(String.valueOf(0))
                .setFrom("")
                .setTargetUri(Uri.parse("http://www.baidu.com"))
                .build();

        // The listener turns the outcome into a toast: on success the action string followed by a
        // success text, on failure the error code and message read from JalnoVelError.
        JalnoVelMiscExt.getInstance().share(ShareExtActivity.this, platform, param, new ShareResultListener() {
            @Override
            public void onShareSuccess(SharePlatform platform, String action) {
                Toast.makeText(ShareExtActivity.this, action + " 分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareFailure(SharePlatform platform, JalnoVelError jalnoVelError) {
                Toast.makeText(ShareExtActivity.this, "分享失败" + jalnoVelError.getErrorCode() + " " + jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the share overload without a platform argument; which platform was used is only visible
     * in the callbacks' platform parameter, which these toasts do not show.
     */
    public void shareText(View view) {
        //分享纯文本
        ShareParam param = new ShareParam.Builder()
                .setTitle("测试分享标题")
                .setContent("测试分享内容")
                .setShareBizId(String.valueOf(0))
                .setShareBizType(String.valueOf(0))
                .setFrom("")
                .setTargetUri(Uri.parse("http://www.baidu.com"))
                .build();

        JalnoVelMiscExt.getInstance().share(ShareExtActivity.this, param,  new ShareResultListener() {
            @Override
            public void onShareSuccess(SharePlatform platform, String action) {
                Toast.makeText(ShareExtActivity.this, action +" 分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareFailure(SharePlatform platform, JalnoVelError jalnoVelError) {
                Toast.makeText(ShareExtActivity.this, "分享失败" + jalnoVelError.getErrorCode() + " " + jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void shareImageText(View view) {
        //分享图文

        String path = getExternalCacheDir() + this.path;
        // The local path shadows the field, so this.path is needed to read the suffix. If
        // getExternalCacheDir() returned null, string concatenation would give a path beginning
        // with "null", which names no written file.
        File imageFile = new File(path);

        // Image-text sets title, content, image and target uri together; the File is wrapped
        // without an existence check, so a missing copy is passed to the library as it is.
        ShareParam param = new ShareParam.Builder()
                .setTitle("测试分享标题")
                .setContent("测试分享内容")
                .setImage(new ShareFileImage(imageFile))
                .setShareBizId(String.valueOf(0))
                .setShareBizType(String.valueOf(0))
                .setFrom("")
                .setTargetUri(Uri.parse("http://www.baidu.com"))
                .build();

        JalnoVelMiscExt.getInstance().share(ShareExtActivity.this, param,  new ShareResultListener() {
            @Override
            public void onShareSuccess(SharePlatform platform, String action) {
                Toast.makeText(ShareExtActivity.this, action + " 分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareFailure(SharePlatform platform, JalnoVelError jalnoVelError) {
                Toast.makeText(ShareExtActivity.this, "分享失败" + jalnoVelError.getErrorCode() + " " + jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Twin of shareImageText with the same param; only the platform argument from the dialog
     * differs.
     */
    public void apiShareImageText(View view, SharePlatform platform) {
        //分享图文

        String path = getExternalCacheDir() + this.path;
        File imageFile = new File(path);

        ShareParam param = new ShareParam.Builder()
                .setTitle("测试分享标题")
                .setContent("测试分享内容")
                .setImage(new ShareFileImage(imageFile))
                .setShareBizId(String.valueOf(0))
                .setShareBizType(String.valueOf(0))
                .setFrom("")
                .setTargetUri(Uri.parse("http://www.baidu.com"))
                .build();

        JalnoVelMiscExt.getInstance().share(ShareExtActivity.this, platform, param, new ShareResultListener() {
            @Override
            public void onShareSuccess(SharePlatform platform, String action) {
                Toast.makeText(ShareExtActivity.this, action + " 分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareFailure(SharePlatform platform, JalnoVelError jalnoVelError) {
                Toast.makeText(ShareExtActivity.this, "分享失败" + jalnoVelError.getErrorCode() + " " + jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Image-only share: the param carries the image plus the biz id, biz type and from fields,
     * with no title, content or target uri.
     */
    public void shareImage(View view) {
        //分享纯图片

        String path = getExternalCacheDir() + this.path;
        File imageFile = new File(path);
        // Builder order differs from apiShareImage, but the same four setters are called, so both
        // build the same fields.
        ShareParam param = new ShareParam.Builder()
                .setShareBizId(String.valueOf(0))
                .setShareBizType(String.valueOf(0))
                .setImage(new ShareFileImage(imageFile))
                .setFrom("")
                .build();
        JalnoVelMiscExt.getInstance().share(ShareExtActivity.this, param,  new ShareResultListener() {
            @Override
            public void onShareSuccess(SharePlatform platform, String action) {
                Toast.makeText(ShareExtActivity.this, action + " 分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareFailure(SharePlatform platform, JalnoVelError jalnoVelError) {
                Toast.makeText(ShareExtActivity.this, "分享失败" + jalnoVelError.getErrorCode() + " " + jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same param as shareImage, sent to the platform picked in the dialog.
     */
    public void apiShareImage(View view, SharePlatform platform) {
        //分享纯图片

        String path = getExternalCacheDir() + this.path;
        File imageFile = new File(path);
        ShareParam param = new ShareParam.Builder()
                .setImage(new ShareFileImage(imageFile))
                .setShareBizId(String.valueOf(0))
                .setShareBizType(String.valueOf(0))
                .setFrom("")
                .build();
        JalnoVelMiscExt.getInstance().share(ShareExtActivity.this, platform, param, new ShareResultListener() {
            @Override
            public void onShareSuccess(SharePlatform platform, String action) {
                Toast.makeText(ShareExtActivity.this, action + " 分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareFailure(SharePlatform platform, JalnoVelError jalnoVelError) {
                Toast.makeText(ShareExtActivity.this, "分享失败" + jalnoVelError.getErrorCode() + " " + jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Web share attaches the cache image through setThumbnail rather than setImage, alongside
     * title, content and target uri.
     */
    public void shareWeb(View view) {
        //分享网页

        String thumImage = getExternalCacheDir() + this.path;
        File imageFile = new File(thumImage);

        ShareParam param = new ShareParam.Builder()
                .setTitle("测试分享标题")
                .setContent("测试分享内容")
                .setThumbnail(new ShareFileImage(imageFile))
                .setShareBizId(String.valueOf(0))
                .setShareBizType(String.valueOf(0))
                .setFrom("")
                .setTargetUri(Uri.parse("http://www.baidu.com"))
                .build();

        JalnoVelMiscExt.getInstance().share(ShareExtActivity.this, param, new ShareResultListener() {

            @Override
            public void onShareSuccess(SharePlatform platform, String action) {
                Toast.makeText(ShareExtActivity.this, action + " 分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareFailure(SharePlatform platform, JalnoVelError jalnoVelError) {
                Toast.makeText(ShareExtActivity.this, "分享失败" + jalnoVelError.getErrorCode() + " " + jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Twin of shareWeb with the platform chosen in the dialog.
     */
    public void apiShareWeb(View view, SharePlatform platform) {
        //分享网页

        String thumImage = getExternalCacheDir() + this.path;
        File imageFile = new File(thumImage);

        ShareParam param = new ShareParam.Builder()
                .setTitle("测试分享标题")
                .setContent("测试分享内容")
                .setThumbnail(new ShareFileImage(imageFile))
                .setShareBizId(String.valueOf(0))
                .setShareBizType(String.valueOf(0))
                .setFrom("")
                .setTargetUri(Uri.parse("http://www.baidu.com"))
                .build();

        JalnoVelMiscExt.getInstance().share(ShareExtActivity.this, platform, param, new ShareResultListener() {

            @Override
            public void onShareSuccess(SharePlatform platform, String action) {
                Toast.makeText(ShareExtActivity.this, action + " 分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareFailure(SharePlatform platform, JalnoVelError jalnoVelError) {
                Toast.makeText(ShareExtActivity.this, "分享失败" + jalnoVelError.getErrorCode() + " " + jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Queries the returned uri for its "_data" column and, when a row exists, stores that string
     * in the path field that the image and web shares append to the cache directory.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves path unchanged.
        if(resultCode== RESULT_OK){
            try {
                // If data is null this call throws NullPointerException, which the catch below
                // absorbs, so path keeps its old value.
                Uri uri = data.getData();
                if (uri != null) {
                    String[] proj = {"_data"};

                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor == null) {
                        // A null cursor means the query yielded nothing, so there is nothing to
                        // close and path stays unchanged.
                        return;
                    }
                    // Only the first row is read; an empty cursor leaves path unchanged.
                    if (cursor.moveToFirst()) {
                        // Throws IllegalArgumentException when the column is absent; the catch
                        // below absorbs it and path keeps its old value.
                        int i = cursor.getColumnIndexOrThrow("_data");
                        path = cursor.getString(i);
                    }
                    cursor.close();
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Copies the asset share.jpg into the external cache directory; the target name matches the
     * initial path field, which is how the share methods find the file.
     */
    public void saveImage(){
        AssetManager am = this.getAssets();
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            is = am.open("share.jpg");
            File file = new File(getExternalCacheDir() + "/share.jpg");

            if (file.exists()) {
                file.mkdir();
            }

            // FileOutputStream truncates an existing file, so each run replaces the previous copy
            // instead of appending to it.
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            // read returns -1 only at end of stream; writing just byteCount bytes keeps a short
            // final chunk from adding leftover buffer bytes. Example: a 2500-byte asset is written
            // as 1024, 1024 and then 452.
            while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
            }
            // Reached only when the whole copy loop finished; an IOException anywhere above skips
            // this toast and only prints the stack trace.
            Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // A stream is still null when opening it failed, so there is nothing to close.
            if (fos != null) {
                // Each stream is closed in its own try, so a failure closing the output stream
                // still lets the input stream close below.
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
