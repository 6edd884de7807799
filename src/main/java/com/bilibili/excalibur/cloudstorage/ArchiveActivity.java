/*
 * Demo screen for cloud-stored archives, driven through the JalnoVelCloudStorageExt singleton.
 * onCreate makes sure an "archive" folder exists under the app's private files directory and
 * prefills the path field with it. It then wires buttons that delete or download an archive by the
 * id typed into the id field, fetch archive info, and open the archive manager for the path in the
 * field. Each of these calls reports back through a JalnoVelListener: success shows a toast, and
 * both failure and error toast the SDK's error message.
 */
package com.bilibili.excalibur.cloudstorage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.cloudstorage.ext.JalnoVelCloudStorageExt;

import java.io.File;

public class ArchiveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JalnoVelDemoResourceUtils.getLayoutId(this, "activity_archive"));
        // Both fields are effectively-final locals captured by the click listeners below, which
        // read their current text on every click.
        EditText etPath =(EditText)findViewById(JalnoVelDemoResourceUtils.getId(this, "et_path"));
        EditText etId = (EditText)findViewById(JalnoVelDemoResourceUtils.getId(this, "et_id"));
        // Resolves to a folder named "archive" inside the app's internal files directory, which
        // other apps cannot read.
        File file = new File(getFilesDir().getPath(), "archive");
        if (!file.exists()) {
            // Created only when absent, so repeated launches reuse the same folder; mkdirs also
            // creates any missing parent directories.
            file.mkdirs();
        }
        // Setting the hint as well means the default path stays visible if the user clears the
        // text.
        etPath.setHint(file.getPath());
        etPath.setText(file.getPath());
        findViewById(JalnoVelDemoResourceUtils.getId(this, "btnCloudStorageDelete")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent exactly as typed; an empty field sends an empty string.
                JalnoVelCloudStorageExt.getInstance().deleteArchive(ArchiveActivity.this, etId.getText().toString(), new JalnoVelListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Toast.makeText(ArchiveActivity.this, "success", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(JalnoVelError jalnoVelError) {
                        Toast.makeText(ArchiveActivity.this, jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(JalnoVelError jalnoVelError) {
                        Toast.makeText(ArchiveActivity.this, jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        findViewById(JalnoVelDemoResourceUtils.getId(this, "btnCloudStorageDownload")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download target is whatever the path field holds at click time, which
                // defaults to the archive folder created above.
                JalnoVelCloudStorageExt.getInstance().downloadArchive(ArchiveActivity.this, etId.getText().toString(), etPath.getText().toString(), new JalnoVelListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Toast.makeText(ArchiveActivity.this, "success", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(JalnoVelError jalnoVelError) {
                        Toast.makeText(ArchiveActivity.this, jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(JalnoVelError jalnoVelError) {
                        Toast.makeText(ArchiveActivity.this, jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        findViewById(JalnoVelDemoResourceUtils.getId(this, "btnCloudStorageFetch")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JalnoVelCloudStorageExt.getInstance().fetchArchiveInfo(ArchiveActivity.this, new JalnoVelListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // A null bundle on success is treated as "no data in the cloud" and gets
                        // its own message, not as an error.
                        if (bundle != null) {
                            Toast.makeText(ArchiveActivity.this, bundle.toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ArchiveActivity.this, "获取成功，没有云端数据", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(JalnoVelError jalnoVelError) {
                        Toast.makeText(ArchiveActivity.this, jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(JalnoVelError jalnoVelError) {
                        Toast.makeText(ArchiveActivity.this, jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        findViewById(JalnoVelDemoResourceUtils.getId(this, "btnCloudStorageUpload")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only looks up the path field by resource name; no SDK call is made from this
                // button.
                EditText etPath =(EditText)findViewById(JalnoVelDemoResourceUtils.getId(ArchiveActivity.this, "et_path"));
            }
        });
        findViewById(JalnoVelDemoResourceUtils.getId(this, "btnCloudStorageOpen")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the path, a fixed description text and the current wall-clock time in
                // milliseconds, so each open carries a fresh timestamp.
                JalnoVelCloudStorageExt.getInstance().openArchiveManager(ArchiveActivity.this, etPath.getText().toString(), "这是一个测试", System.currentTimeMillis(), new JalnoVelListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Toast.makeText(ArchiveActivity.this, "success", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(JalnoVelError jalnoVelError) {
                        Toast.makeText(ArchiveActivity.this, jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(JalnoVelError jalnoVelError) {
                        Toast.makeText(ArchiveActivity.this, jalnoVelError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
