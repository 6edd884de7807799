/*
 * Demo screen whose public View-taking handlers are wired to layout buttons. Each handler calls
 * the JalnoVelRelationshipExt singleton and reports the callback result with a Toast. Video
 * sharing runs in steps. A share handler stores the target type in shareVideoType, checks storage
 * permission, then either opens the document picker (request code 1) or asks for permissions
 * (request code 2). onRequestPermissionsResult reopens the picker once every permission is
 * granted. onActivityResult then turns the picked Uri into a File and passes its path, with the
 * stored type, to shareVideo. The live and friendship-authorization handlers each make a single
 * SDK call.
 */
package com.bilibili.excalibur.relationship;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils;
import com.bilibili.excalibur.utils.UriUtils;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.relationship.ext.JalnoVelRelationshipExt;

import java.io.File;

/**
 * 用户关系互动扩展
 */
public class RelationshipActivity extends Activity {

    /**
     * Target chosen by the last share button and read later in onActivityResult. It stays null
     * until a share handler runs, and a second tap before the picker returns overwrites it.
     */
    String shareVideoType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at runtime rather than through a generated R constant.
        // If no layout is named activity_relationship, the id passed here is 0.
        setContentView(JalnoVelDemoResourceUtils.getLayoutId(this, "activity_relationship"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the picker result started by chooseVideo with request code 1. A cancelled
        // pick, where resultCode is not RESULT_OK, is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            final Uri uri = data.getData();
            UriUtils.setApp(getApplication());
            File file = UriUtils.uri2FileReal(uri);
            // If the Uri cannot be resolved to a File, the share is dropped silently, with no
            // Toast.
            if (null == file) {
                return;
            }
            // The type is whichever value the last share button set, "bilibili" or "bcut".
            // onSuccess does nothing, while onFailed and onError both show the SDK's error
            // message.
            JalnoVelRelationshipExt.getInstance().shareVideo(file.getAbsolutePath(), shareVideoType, new JalnoVelListener() {
                @Override
                public void onSuccess(Bundle data) {

                }

                @Override
                public void onFailed(JalnoVelError jalnoVelError) {
                    Toast.makeText(RelationshipActivity.this, jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(JalnoVelError jalnoVelError) {
                    Toast.makeText(RelationshipActivity.this, jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        // super runs for every result, including request code 1 after the share call has been
        // made.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The type is set before any permission step, so it is already in place when the picker result
     * arrives, even after a permission dialog.
     */
    public void shareVideoToBilibili(View view) {
        shareVideoType = "bilibili";
        try {
            // Below API 23 (M), permissions are granted at install time, so the picker opens
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    chooseVideo();
                } else {
                    // Only WRITE_EXTERNAL_STORAGE is checked, but both storage permissions are
                    // requested. The answer arrives in onRequestPermissionsResult with request
                    // code 2.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }
            } else {
                chooseVideo();
            }
        } catch (Throwable e) {
            // Any Throwable from the permission check or from starting the picker ends in this
            // generic "failed to pick video" Toast.
            Toast.makeText(this, "选取视频失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as shareVideoToBilibili; the only difference is the type value "bcut".
     */
    public void shareVideoToBCut(View view) {
        shareVideoType = "bcut";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    chooseVideo();
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }
            } else {
                chooseVideo();
            }
        } catch (Throwable e) {
            Toast.makeText(this, "选取视频失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request code 1 passed here must match the check in onActivityResult, otherwise the
     * picked video is never shared.
     */
    private void chooseVideo() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);//筛选，只显示可用/可打开的内容
        intent.setType("*/*");//文件类型
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*"});//表明选择的类型
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the request code 2 sent by the share handlers. If any permission is denied,
        // nothing is shown and the user must tap the share button again.
        if (requestCode == 2) {
            if (allPermissions(grantResults)) {
                chooseVideo();
            }
        }
    }

    /**
     * Returns false at the first entry that is not PERMISSION_GRANTED. For example, {0, -1} fails
     * on the second entry. An empty array returns true, since the loop finds no denial.
     */
    private boolean allPermissions(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the SDK to start a live broadcast. Success shows nothing; failure and error both show
     * the message prefixed with "SDK返回：" (SDK returned).
     */
    public void startBiliLive(View view) {
        JalnoVelRelationshipExt.getInstance().startLiveWithFailure(new JalnoVelListener() {
            @Override
            public void onSuccess(Bundle data) {

            }

            @Override
            public void onFailed(JalnoVelError jalnoVelError) {
                Toast.makeText(RelationshipActivity.this, "SDK返回：" +jalnoVelError.getErrorMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(JalnoVelError jalnoVelError) {
                Toast.makeText(RelationshipActivity.this, "SDK返回：" +jalnoVelError.getErrorMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * liveState() is read synchronously on the calling thread, and its boolean selects which of
     * the two Toasts appears.
     */
    public void getLiveState(View view) {
        //返回值为true代表支持直播，false代表不支持直播
        if (JalnoVelRelationshipExt.getInstance().liveState()) {
            Toast.makeText(this, "当前游戏支持开播：true", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "直播功能尚未开启：false", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success, the Bundle's "data" string is shown after "已授权" (authorized). A missing key
     * prints as "null" through string concatenation. Failure and error show the message after
     * "未授权" (not authorized).
     */
    public void biliFriendsAuthQuery(View view) {
        JalnoVelRelationshipExt.getInstance().queryFriendshipAuthorization(new JalnoVelListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                String data = bundle.getString("data");
                Toast.makeText(RelationshipActivity.this, "已授权:" + data, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(JalnoVelError jalnoVelError) {
                Toast.makeText(RelationshipActivity.this, "未授权:" + jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(JalnoVelError jalnoVelError) {
                Toast.makeText(RelationshipActivity.this, "未授权:" + jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests friend-relationship authorization, using the same Toast pattern as the query with
     * the prefixes 授权成功 (success) and 授权失败 (failure).
     */
    public void biliFriendsAuth(View view) {
        JalnoVelRelationshipExt.getInstance().requestFriendshipAuthorization(new JalnoVelListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                String data = bundle.getString("data");
                Toast.makeText(RelationshipActivity.this, "授权成功:" + data, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(JalnoVelError jalnoVelError) {
                Toast.makeText(RelationshipActivity.this, "授权失败:" + jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(JalnoVelError jalnoVelError) {
                Toast.makeText(RelationshipActivity.this, "授权失败:" + jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Revokes the authorization, using the same Toast pattern with the prefixes 授权取消成功 (cancel
     * succeeded) and 授权取消失败 (cancel failed).
     */
    public void biliFriendsAuthCancel(View view) {
        JalnoVelRelationshipExt.getInstance().cancelFriendshipAuthorization(new JalnoVelListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                String data = bundle.getString("data");
                Toast.makeText(RelationshipActivity.this, "授权取消成功:" + data, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(JalnoVelError jalnoVelError) {
                Toast.makeText(RelationshipActivity.this, "授权取消失败:" + jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(JalnoVelError jalnoVelError) {
                Toast.makeText(RelationshipActivity.this, "授权取消失败:" + jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
