/*
 * A report dialog built on GameDialog. Its constructor fixes the title, content layout and
 * buttons, and newInstance passes the reported card id through the fragment arguments.
 * initFragmentView fills the spinner from the panel's report list, and item clicks set the current
 * reason. Confirm either hands the reason to a supplied ReportCallback or sends it through
 * LivePanelModel with this dialog as the result callback. Success shows a toast and dismisses;
 * failure only shows the returned message.
 */
package com.calvalio.blive.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.blive.BLivePanel;
import com.calvalio.blive.model.LiveInitBean;
import com.calvalio.blive.mvp.LivePanelModel;
import com.calvalio.blive.utils.GameToast;
import com.calvalio.blive.utils.LiveResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报弹窗
 */
public class ReportDialog extends GameDialog implements AdapterView.OnItemClickListener, ModelCallback {

    public ReportCallback reportCallback;
    public SpinnerPopWindow gscReportSpinner;
    public GameTextView gscReportTv;
    public List<LiveInitBean.LiveReportListDTO> reportList;
    /**
     * The reason chosen in the spinner; it stays null until an item is clicked, and confirm does
     * nothing while it is null.
     */
    public LiveInitBean.LiveReportListDTO current;
    public String cardId;

    /**
     * The id travels in the arguments bundle and is copied into cardId only in initFragmentView.
     */
    public static ReportDialog newInstance(String cardId) {
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardId);
        ReportDialog gameDialog = new ReportDialog();
        gameDialog.setArguments(bundle);
        return gameDialog;
    }

    /**
     * Runs before the fragment is attached, so getAct here resolves through SceneLifecycle's
     * current activity when inflating the content layout.
     */
    public ReportDialog() {
        setGameTitle("提示");
        setGameContentView(LayoutInflater.from(getAct()).inflate(ResourceUtil.getLayoutId(getAct(), "gsc_dialog_report"), null));
        setEnableShowCloseBtn(false);
        setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick(GameDialog dialog, int which) {
                TrackReporter.report("live_video.popup_report.click", new TrackParams()
                        .put("click", "0")
                        .build());
                dismiss();
            }
        });
        setPositiveButton("确定", new OnClickListener() {
            @Override
            public void onClick(GameDialog dialog, int which) {
                // Confirm is ignored until a reason is chosen; the dialog stays open.
                if (current == null) {
                    return;
                }
                TrackReporter.report("live_video.popup_report.click", new TrackParams()
                        .put("click", "1")
                        .put("report", current.getName())
                        .build());
                // A supplied callback replaces the built-in network report, and on that path the
                // dialog is not dismissed automatically.
                if (reportCallback != null) {
                    reportCallback.report(dialog, current);
                } else {
                    new LivePanelModel().cardReportExecute(cardId, String.valueOf(current.getId()), ReportDialog.this);
                }
            }
        });
    }

    @Override
    public void initFragmentView() {
        super.initFragmentView();
        // Expects the dialog to be created through newInstance; without arguments getArguments
        // returns null and this line throws.
        cardId = getArguments().getString("cardId");
        gscReportTv = rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_report_tv"));
        gscReportSpinner = rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_report_spinner"));

        gscReportTv.setTextColor(LiveResources.getColor("live_text_white_70"));

        // With a null or empty list the spinner gets no data and confirm can never act.
        reportList = BLivePanel.getInstance().getReportList();
        if (reportList == null || reportList.isEmpty()) {
            return;
        }
        // The spinner leaves out nameless items, so the list does too and positions stay aligned.
        reportList.removeIf(item -> TextUtils.isEmpty(item.getName()));
        List<String> data = new ArrayList<>();
        for (LiveInitBean.LiveReportListDTO item : reportList) {
            if (!TextUtils.isEmpty(item.getName())) {
                data.add(item.getName());
            }
        }
        gscReportSpinner.setData(data);
        gscReportSpinner.setOnItemListener(this);
    }

    /**
     * The view event is tracked even if super.show failed, because GameDialog.show swallows its
     * errors.
     */
    @Override
    public void show() {
        super.show();
        TrackReporter.report("live_video.popup_report.view");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the list leave current unchanged; for example, position 3 with two
        // reasons is ignored.
        if (reportList == null) {
            return;
        }
        if (reportList.size() > position) {
            current = reportList.get(position);
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * The model's response must be a String; the cast routes it to the typed overload.
     */
    @Override
    public void onSuccess(Object o) {
        onSuccess((String) o);
    }

    public void onSuccess(String response) {
        GameToast.showToast("举报成功");
        dismiss();
    }

    /**
     * Only the message is shown, the numeric code is ignored, and the dialog stays open so the
     * user can retry.
     */
    @Override
    public void onFailure(String s, int i) {
        GameToast.showToast(s);
    }

    /**
     * Must be set before confirm is clicked to take effect; null restores the built-in report
     * request.
     */
    public void setReportCallback(ReportCallback reportCallback) {
        this.reportCallback = reportCallback;
    }


    public interface ReportCallback {
        void report(GameDialog gameDialog, LiveInitBean.LiveReportListDTO report);
    }
}
