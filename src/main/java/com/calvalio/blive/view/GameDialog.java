/*
 * A themed dialog fragment for the live panel with an optional title, close button, text or custom
 * content, and up to two action buttons over an optionally blurred background. Callers set its
 * fields through chained setters and then call show(). initFragmentView reads those fields once,
 * inflates and skins the views, and registers the dialog for live video lifecycle events. Those
 * events, a back key, or an orientation change close it. Every show and dismiss path swallows any
 * exception, so failures are silent.
 */
package com.calvalio.blive.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvalio.base.model.LiveAction;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.blive.BLivePanel;
import com.calvalio.blive.LiveVideoLifecycleImpl;
import com.calvalio.blive.lifecycle.SceneLifecycle;
import com.calvalio.blive.utils.CustomClickListener;
import com.calvalio.blive.utils.LiveResources;
import com.calvalio.blive.utils.SizeUtils;
import com.calvalio.blive.view.blurview.BlurView;
import com.calvalio.floatball.BaseDialogFragment;

/**
 * 游戏弹窗
 */
public class GameDialog extends BaseDialogFragment implements LiveVideoLifecycleImpl {

    /**
     * These settings are read only in initFragmentView, so they must be set before the dialog's
     * view is created; later changes are not applied to an open dialog.
     */
    public CharSequence title = "";
    public CharSequence content = ""; //文案内容
    public View dialogContentView; //自定义内容View
    public boolean enableShowCloseBtn = true; //显示关闭按钮
    public boolean enableBlur = true; //开启模糊效果

    /**
     * A button is shown only when both its text and its listener are set; text without a listener
     * leaves it hidden.
     */
    public CharSequence negativeButton; //取消按钮文案
    public OnClickListener negativeButtonClickListener;

    public CharSequence positiveButton; //确认按钮文案
    public OnClickListener positiveButtonClickListener;

    /**
     * View references are assigned in initFragmentView and stay null until it runs.
     */
    public BlurView blurView;
    public FrameLayout gscDialogTitleLayout; //标题栏
    public LinearLayout gscDialogRoot; //根布局
    public TextView gscDialogTitleTv; //标题
    public ImageView gscDialogClose; //关闭按钮
    public FrameLayout gscDialogContent; //内容区域
    public TextView gscDialogNegativeBtn; //取消按钮
    public TextView gscDialogPositiveBtn; //确认按钮
    public TextView gscDialogContentTv;//默认内容

    /**
     * Holds the orientation recorded at the end of initFragmentView, so a later configuration with
     * a different orientation can be detected.
     */
    public int orientation; //当前屏幕方向


    /**
     * Prefers the activity the fragment is attached to; before attachment, such as inside a
     * constructor, it falls back to the current activity held by SceneLifecycle, which may also be
     * null.
     */
    public Activity getAct() {
        Activity act = getActivity();
        if (act != null) {
            return act;
        }
        return SceneLifecycle.getInstance().currActRef.get();
    }

    /**
     * Uses the platform fragment manager with the fixed tag "gameDialog"; a null activity or a
     * manager that refuses the transaction is silently ignored.
     */
    public void show() {
        try {
            show(getAct().getFragmentManager(), "gameDialog");
        } catch (Throwable ignored) {
        }
    }

    /**
     * Any exception from dismissing, such as one thrown after the host has saved its state, is
     * dropped so callers need no guard.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same silent handling as dismiss, for the state-loss variant used by the lifecycle callbacks.
     */
    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment machinery adds the returned
        // view itself.
        return LayoutInflater.from(getAct()).inflate(ResourceUtil.getLayoutId(getAct(), "gsc_game_dialog"), container, false);
    }

    @Override
    public void initFragmentView() {
        // Registers for live video events; onDestroyView removes this registration, so the two
        // must stay paired to avoid leaking the dialog.
        BLivePanel.getInstance().addLiveVideoLifecycleCallback(this);
        blurView = rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_blur_view"));
        // Blur setup runs before the other lookups and swallows its own failures, so the dialog
        // still builds without blur.
        blurBackground();
        gscDialogTitleLayout = rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_dialog_title_layout"));
        gscDialogRoot = rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_dialog_root"));
        gscDialogTitleTv = rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_dialog_title_tv"));
        gscDialogClose = rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_dialog_close"));
        gscDialogContent = rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_dialog_content"));
        gscDialogNegativeBtn = rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_dialog_negative_btn"));
        gscDialogPositiveBtn = rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_dialog_positive_btn"));
        gscDialogContentTv = rootView.findViewById(ResourceUtil.getId(getAct(), "gsc_dialog_content_tv"));

        //背景由皮肤加载
        LiveResources.loadBackgroundDrawable("live_dialog_bg", gscDialogRoot);

        gscDialogTitleTv.setText(title);
        gscDialogTitleTv.setTypeface(LiveResources.getTypefaces("titleFonts"));
        gscDialogTitleTv.setTextColor(LiveResources.getColor("live_text_golden"));
        // Only the close button dismisses by itself; the action buttons just call their listeners,
        // which must dismiss if needed.
        gscDialogClose.setOnClickListener(new CustomClickListener() {
            @Override
            public void onCustomClick(View v) {
                GameDialog.this.dismiss();
            }
        });
        gscDialogClose.setVisibility(enableShowCloseBtn ? View.VISIBLE : View.GONE);
        LiveResources.loadImageDrawable("live_close_btn", gscDialogClose);

        gscDialogNegativeBtn.setTextColor(LiveResources.getColor("live_dialog_negative"));
        gscDialogPositiveBtn.setTextColor(LiveResources.getColor("live_dialog_positive"));
        // Both buttons use a size converted from 32 pixels by SizeUtils.px2dp.
        gscDialogNegativeBtn.setTextSize(SizeUtils.px2dp(32));
        gscDialogPositiveBtn.setTextSize(SizeUtils.px2dp(32));

        // The whole parent container of each button is shown or hidden, not only the text view.
        if (!TextUtils.isEmpty(negativeButton) && negativeButtonClickListener != null) {
            ((ViewGroup) gscDialogNegativeBtn.getParent()).setVisibility(View.VISIBLE);

            LiveResources.loadBackgroundDrawable("live_cancel_btn_bg", gscDialogNegativeBtn);

            gscDialogNegativeBtn.setText(negativeButton);
            gscDialogNegativeBtn.setOnClickListener(new CustomClickListener() {
                @Override
                public void onCustomClick(View v) {
                    negativeButtonClickListener.onClick(GameDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            });

        } else {

            ((ViewGroup) gscDialogNegativeBtn.getParent()).setVisibility(View.GONE);
            // With no cancel button but a confirm button, the confirm button's side margins are
            // zeroed and its gravity set to center, so the lone button sits in the middle instead
            // of keeping the two-button offsets.
            if (!TextUtils.isEmpty(positiveButton) && positiveButtonClickListener != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gscDialogPositiveBtn.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.rightMargin = 0;
                gscDialogPositiveBtn.setLayoutParams(layoutParams);
            }
        }

        if (!TextUtils.isEmpty(positiveButton) && positiveButtonClickListener != null) {
            ((ViewGroup) gscDialogPositiveBtn.getParent()).setVisibility(View.VISIBLE);

            gscDialogPositiveBtn.setText(positiveButton);
            LiveResources.loadBackgroundDrawable("live_btn_bg", gscDialogPositiveBtn);
            gscDialogPositiveBtn.setOnClickListener(new CustomClickListener() {
                @Override
                public void onCustomClick(View v) {
                    positiveButtonClickListener.onClick(GameDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            });
        } else {
            ((ViewGroup) gscDialogPositiveBtn.getParent()).setVisibility(View.GONE);
        }

        // A custom content view takes priority and hides the default text; if neither is set, the
        // text view keeps its layout default.
        if (dialogContentView != null) {
            gscDialogContentTv.setVisibility(View.GONE);
            gscDialogContent.addView(dialogContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (!TextUtils.isEmpty(content)) {
            gscDialogContentTv.setVisibility(View.VISIBLE);
            gscDialogContentTv.setText(content);
            gscDialogContentTv.setTextColor(LiveResources.getColor("live_text_white_CCCCCC"));
            gscDialogContentTv.setTextSize(SizeUtils.px2dp(36));
        }
        // Stored last, after the views are built, as the baseline for onConfigurationChanged.
        orientation = getActivity().getResources().getConfiguration().orientation;
    }


    /**
     * Blurs the activity's decor view behind the dialog with radius 16 and a fixed overlay color,
     * only when the panel config enables dialog blur, the device runs Android O or newer, and
     * enableBlur is true; any failure leaves the background unblurred.
     */
    private void blurBackground() {
        try {
            if (BLivePanel.getInstance().configProvider.enableLiveDialogBlur() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (enableBlur) {
                    float radius = 16f;
                    blurView.setupWith((ViewGroup) getAct().getWindow().getDecorView())
                            .setBlurRadius(radius)
                            .setOverlayColor(Color.parseColor("#80000000"));
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 屏幕方向改变时，关闭弹窗
        if (orientation != newConfig.orientation) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down so no live video event reaches a dialog without
        // views.
        BLivePanel.getInstance().removeLiveVideoLifecycleCallback(this);
        super.onDestroyView();
    }

    @Override
    public void onLiveViewClosed() {
        // Lifecycle-driven closes use the state-loss variant, since these events can arrive after
        // the host activity has saved its state, where plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onKeyBackEvent() {
        dismissAllowingStateLoss();
    }

    /**
     * Opening events need no action; the dialog only reacts to things closing or going to the
     * background.
     */
    @Override
    public void onLiveVideoListViewOpen() {

    }

    @Override
    public void onLiveVideoListViewClosed() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onLivePlayerViewOpen() {

    }

    @Override
    public void onLivePlayerViewClosed() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onLivePlayerViewEnterBackground() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onLiveVideoStateCallback(LiveAction liveAction) {

    }

    /**
     * Chained setters store values for initFragmentView and return this; calling them after the
     * view exists has no visible effect.
     */
    public GameDialog setGameTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public GameDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public GameDialog setGameContentView(View dialogContentView) {
        this.dialogContentView = dialogContentView;
        return this;
    }

    public GameDialog setEnableShowCloseBtn(boolean enableShowCloseBtn) {
        this.enableShowCloseBtn = enableShowCloseBtn;
        return this;
    }

    public GameDialog setEnableBlur(boolean enableBlur) {
        this.enableBlur = enableBlur;
        return this;
    }

    public GameDialog setNegativeButton(CharSequence text, OnClickListener listener) {
        this.negativeButton = text;
        negativeButtonClickListener = listener;
        return this;
    }

    public GameDialog setPositiveButton(CharSequence text, OnClickListener listener) {
        this.positiveButton = text;
        positiveButtonClickListener = listener;
        return this;
    }

    /**
     * which is DialogInterface.BUTTON_NEGATIVE or BUTTON_POSITIVE, depending on the button
     * clicked.
     */
    public interface OnClickListener {
        void onClick(GameDialog dialog, int which);
    }
}
