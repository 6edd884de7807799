/*
 * Shows the local save and the cloud slot list, and turns button taps into ArchivePresenter calls.
 * A Mode field decides which action each slot row offers. render rebuilds every row from four
 * inputs: the presenter's local archive, the last item list, the mode and the transfersEnabled
 * flag. Each view callback therefore only updates a field or a text and calls render again. Every
 * tap is reported to CloudArchiveTracker first, then either confirmed in a dialog or passed
 * straight to the presenter. The listener given to open is called once, when the screen closes.
 */
package app.archive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gs.base.utils.ResourceUtil;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CloudArchiveItemBean;
import com.jalnovel.android.baselib.callback.JalnoVelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The archive manager: the local save and the cloud slots, from which the player uploads the local
 * save to a slot, downloads a slot or deletes one. ArchivePresenter does the work; each action is
 * reported through CloudArchiveTracker.
 */
public class ArchiveManagerActivity extends Activity implements ArchiveView {

    /**
     * Static so that open can hand it over before the activity exists. A second open before the
     * first screen finishes replaces it, and onDestroy clears it after calling it.
     */
    private static JalnoVelListener pendingListener;

    /**
     * NORMAL offers download on filled slots, UPLOAD offers upload on every slot and DELETE offers
     * delete on filled slots; only NORMAL enables the top buttons.
     */
    private enum Mode { NORMAL, UPLOAD, DELETE }

    private ArchivePresenter presenter;
    private TextView localView;
    private LinearLayout slotsView;
    private Button uploadButton;
    private Button deleteButton;
    private Button cancelButton;
    private List<CloudArchiveItemBean> items = new ArrayList<>();
    private Mode mode = Mode.NORMAL;
    /**
     * Turned off by setLoadingState while a transfer runs; it disables the top buttons and every
     * slot button.
     */
    private boolean transfersEnabled = true;
    /**
     * Makes the cloud-archive view report fire only on the first showItems of this instance.
     */
    private boolean viewReported;
    /**
     * Non-null only while the loading dialog is showing, which keeps showLoadingDialog from
     * stacking dialogs.
     */
    private Dialog loading;

    public static void open(Activity activity, String path, String description, long archiveTime, JalnoVelListener listener) {
        pendingListener = listener;
        activity.startActivity(new Intent(activity, ArchiveManagerActivity.class)
                .putExtra("path", path)
                .putExtra("description", description)
                .putExtra("time", archiveTime));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "cs_layout_archive_manager"));
        localView = findViewById(ResourceUtil.getId(this, "cs_local_archive"));
        slotsView = findViewById(ResourceUtil.getId(this, "cs_cloud_slots"));
        uploadButton = findViewById(ResourceUtil.getId(this, "cs_upload_local"));
        deleteButton = findViewById(ResourceUtil.getId(this, "cs_delete"));
        cancelButton = findViewById(ResourceUtil.getId(this, "cs_cancel"));
        // The click handlers read presenter, which is assigned further down; taps only arrive
        // after onCreate returns, so presenter is set by then.
        uploadButton.setOnClickListener(v -> {
            CloudArchiveTracker.reportLocalUploadClick(presenter.getLocalArchive());
            setMode(Mode.UPLOAD);
        });
        deleteButton.setOnClickListener(v -> {
            CloudArchiveTracker.reportDeleteClick();
            setMode(Mode.DELETE);
        });
        // Cancel is only visible outside NORMAL, so any mode other than UPLOAD here means DELETE.
        cancelButton.setOnClickListener(v -> {
            if (mode == Mode.UPLOAD) {
                CloudArchiveTracker.reportUploadCancelClick();
            } else {
                CloudArchiveTracker.reportDeleteExitClick();
            }
            setMode(Mode.NORMAL);
        });
        findViewById(ResourceUtil.getId(this, "cs_close")).setOnClickListener(v -> {
            CloudArchiveTracker.reportCloseClick();
            finish();
        });
        // A missing time extra becomes 0.
        presenter = new ArchivePresenter(getIntent().getStringExtra("path"), getIntent().getStringExtra("description"),
                getIntent().getLongExtra("time", 0));
        // Attached last because every view callback calls render, and render needs both the
        // widgets and presenter.
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching first stops presenter callbacks into a screen that is going away; the dialog
        // is dismissed so its window does not outlive the activity.
        presenter.detachView();
        hideLoadingDialog();
        super.onDestroy();
        // isFinishing is false when the activity is recreated for a configuration change, so the
        // listener survives that and fires only when the screen really closes. It receives an
        // empty Bundle.
        if (isFinishing() && pendingListener != null) {
            pendingListener.onSuccess(new Bundle());
            pendingListener = null;
        }
    }

    private void setMode(Mode mode) {
        this.mode = mode;
        render();
    }

    private static String describe(String desc, long time, long size) {
        return desc + " " + ArchiveFormatter.formatTime(time) + " " + ArchiveFormatter.formatSize(size);
    }

    private void render() {
        boolean hasLocal = presenter.getLocalArchive() != null;
        // Upload needs a local archive, so after showLocalEmpty the button stays disabled in every
        // mode.
        uploadButton.setEnabled(transfersEnabled && hasLocal && mode == Mode.NORMAL);
        deleteButton.setEnabled(transfersEnabled && mode == Mode.NORMAL);
        cancelButton.setVisibility(mode == Mode.NORMAL ? Button.GONE : Button.VISIBLE);
        // Every call rebuilds all rows from scratch, which is why refreshItem and each state
        // change can simply call render.
        slotsView.removeAllViews();
        for (CloudArchiveItemBean item : items) {
            LinearLayout row = new LinearLayout(this);
            TextView text = new TextView(this);
            // A loading row gets an in-progress suffix and a finished row gets a done suffix, each
            // worded by isDown as download or upload; any other state adds nothing.
            String state = item.getState() == CloudArchiveItemBean.STATE_LOADING ? (item.isDown() ? " 下载中" : " 上传中")
                    : item.getState() == CloudArchiveItemBean.STATE_SUCCESS ? (item.isDown() ? " 下载完成" : " 上传完成") : "";
            text.setText("档位" + item.getArchiveSlot() + "："
                    + (item.isEmptyID() ? "空" : describe(item.getArchiveDesc(), item.getArchiveTime(), item.getArchiveSize())) + state);
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // UPLOAD gives every slot a button so that filled slots can be overwritten. Outside
            // UPLOAD an empty slot gets no button, e.g. an empty slot 2 in NORMAL shows only its
            // label.
            String action = mode == Mode.UPLOAD ? "上传到档位" : item.isEmptyID() ? null : mode == Mode.DELETE ? "删除档位" : "下载档位";
            if (action != null) {
                Button button = new Button(this);
                button.setText(action + item.getArchiveSlot());
                // Row buttons follow transfersEnabled, so no second transfer can start from a row.
                button.setEnabled(transfersEnabled);
                button.setOnClickListener(v -> onSlot(item));
                row.addView(button);
            }
            slotsView.addView(row);
        }
    }

    /**
     * Closing the dialog with back cancels it without running either callback.
     */
    private void confirm(String title, String message, String positive, Runnable onPositive, Runnable onNegative) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> onPositive.run())
                .setNegativeButton("取消", (dialog, which) -> onNegative.run())
                .show();
    }

    private void onSlot(CloudArchiveItemBean item) {
        ArchiveInfo local = presenter.getLocalArchive();
        String slot = "档位" + item.getArchiveSlot();
        // An empty slot in UPLOAD uploads at once; only overwriting, deleting and downloading ask
        // first.
        if (mode == Mode.UPLOAD && item.isEmptyID()) {
            CloudArchiveTracker.reportUploadClick();
            // The mode goes back to NORMAL before the presenter call, so rows rendered during the
            // transfer show the normal actions.
            setMode(Mode.NORMAL);
            presenter.upload(local, item);
        } else if (mode == Mode.UPLOAD) {
            CloudArchiveTracker.reportCoverGearRemindShow(item, local);
            confirm("覆盖存档", slot + "已有存档，上传将覆盖它", "覆盖", () -> {
                CloudArchiveTracker.reportCoverGearClick(item, local);
                setMode(Mode.NORMAL);
                presenter.upload(local, item);
            }, CloudArchiveTracker::reportCoverCancelClick);
        } else if (mode == Mode.DELETE) {
            CloudArchiveTracker.reportDeleteSelectClick(item);
            CloudArchiveTracker.reportDeleteConfirmShow();
            confirm("删除存档", "删除" + slot + "的存档？", "删除", () -> {
                CloudArchiveTracker.reportDeleteConfirmClick();
                setMode(Mode.NORMAL);
                presenter.delete(item);
            }, CloudArchiveTracker::reportDeleteCancelClick);
        } else {
            // Only NORMAL is left here, and render gave buttons only to filled slots, so this is a
            // download; the mode is already NORMAL and needs no reset.
            CloudArchiveTracker.reportDownloadClick(item);
            CloudArchiveTracker.reportLocalGearCoverShow(item, local);
            confirm("下载存档", slot + "的存档将覆盖本地存档", "下载", () -> {
                CloudArchiveTracker.reportDownloadConfirmClick();
                presenter.download(local, item);
            }, CloudArchiveTracker::reportDownloadCancelClick);
        }
    }

    /**
     * Wraps confirm with a fixed retry question; declining just closes the dialog and reports
     * nothing.
     */
    private void retry(String title, Runnable again) {
        confirm(title, "是否重试？", "重试", () -> {
            CloudArchiveTracker.reportRetryClick();
            again.run();
        }, () -> {
        });
    }

    @Override
    public void showLocalArchive(ArchiveInfo archiveInfo) {
        // Re-renders so the upload button picks up that a local archive now exists.
        localView.setText("本地存档：" + describe(archiveInfo.getArchiveDesc(), archiveInfo.getArchiveTime(), archiveInfo.getArchiveSize()));
        render();
    }

    @Override
    public void showLocalEmpty() {
        localView.setText("本地无存档");
        render();
    }

    @Override
    public void showLoadingDialog() {
        // A second call while the dialog is showing is ignored, and the user cannot cancel the
        // dialog.
        if (loading == null) {
            loading = new AlertDialog.Builder(this).setMessage("加载中…").setCancelable(false).show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    @Override
    public void showItems(List<CloudArchiveItemBean> items) {
        // Keeps the caller's list itself, so later changes to that list show on the next render.
        this.items = items;
        render();
        if (!viewReported) {
            viewReported = true;
            CloudArchiveTracker.reportCloudArchiveView(items, presenter.getLocalArchive());
        }
    }

    @Override
    public void showLoadError() {
        Toast.makeText(this, "云存档加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAlert(String title, String message, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("确定", positive);
        // With no negative listener the alert has only the OK button.
        if (negative != null) {
            builder.setNegativeButton("取消", negative);
        }
        builder.show();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showUploadRetry(ArchiveInfo localArchive, CloudArchiveItemBean remoteBean) {
        retry("上传失败", () -> presenter.upload(localArchive, remoteBean));
    }

    @Override
    public void showDownloadRetry(ArchiveInfo localArchive, CloudArchiveItemBean remoteBean) {
        retry("下载失败", () -> presenter.download(localArchive, remoteBean));
    }

    @Override
    public void setLoadingState(boolean enabled) {
        transfersEnabled = enabled;
        render();
    }

    @Override
    public void refreshItem(int index) {
        // The index is not used; render redraws every row.
        render();
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
