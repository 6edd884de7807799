/*
 * Runs a draggable floating live-video panel that hosts an H5 player view and a menu for close,
 * mute, size toggle, report, comment input, hiding the menu and hiding the panel. toLiveScene
 * pushes one instance with the stream URL and room id as arguments. init reads them back, builds
 * the views and wires the click handlers, and closes the panel if either value is empty. Size and
 * position are recomputed from screen metrics and config fractions when orientation, visibility or
 * the big/small mode changes, then applied through update(). The flags isBigScreen, menuHidden,
 * showInput and isMute are UI state shared by the handlers, and most tracking reports carry the
 * window mode and room id via paramsBuild.
 */
package com.calvalio.blive;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.background.drawable.DrawableCreator;
import com.calvalio.blive.callback.LiveH5CloseCallback;
import com.calvalio.blive.model.LiveInitBean;
import com.calvalio.blive.mvp.LivePanelModel;
import com.calvalio.blive.utils.CustomClickListener;
import com.calvalio.blive.utils.GameToast;
import com.calvalio.blive.utils.LiveResources;
import com.calvalio.blive.view.ReportDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivePanelScene extends ViewScene implements ViewTreeObserver.OnGlobalLayoutListener, LiveH5CloseCallback {

    /**
     * Menu column widths in dp for the small and big window modes. bigMenuWidth and smallMenuWidth
     * convert them to pixels with the app context, and the sizing methods add that width to the
     * video width.
     */
    public static final int SMALL_MENU_WIDTH = 28;
    public static final int BIG_MENU_WIDTH = 32;

    public View liveRoot;

    public FrameLayout liveH5Layout;
    /**
     * H5 player view obtained from the scene root in initView; its close callback is routed back
     * to closeReason.
     */
    public LiveH5View h5View;

    public ImageView gscMenuClose;
    public ImageView gscMenuExchange;
    public ImageView gscMenuComment;
    public FrameLayout gscMenuRoot;
    public LinearLayout gscMenuLayout;
    public ImageView gscMenuReport;
    public ImageView gscLiveHideMenu;
    public ImageView gscLiveBackground;
    public LinearLayout gscLiveInputLayout;
    public EditText gscLiveInputEt;
    public TextView gscLiveSendBtn;
    public ImageView gscLiveMute;

    //用于标记当前窗口大小
    public boolean isBigScreen = false;
    //用于标记底栏是否隐藏
    public boolean menuHidden = false;
    //输入控件是否显示
    public boolean showInput = false;

    /**
     * Mute state, seeded from the H5 view's "mute" parameter in initView and flipped by the mute
     * button; toggleSoundMute draws the icon from it.
     */
    public boolean isMute;

    /**
     * Stream URL and room id read from the arguments map in init; both must be non-empty or the
     * panel is closed. roomId also goes into tracking params, comment sends and the report dialog.
     */
    public String url;
    public String roomId;

    /**
     * Main-thread handler whose pending callbacks and messages are all cleared in dispose.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Start of the current foreground stretch in epoch milliseconds, set in init and again on each
     * RESUMED.
     */
    public long initialTimestamp = 0;

    /**
     * Foreground milliseconds already accumulated at each BACKGROUND; dispose adds the open
     * stretch to this for the reported duration.
     */
    public long costTimestamp = 0;


    public LivePanelScene(Context context) {
        super(context);
    }

    /**
     * Pointer followed while dragging, taken from the first pointer on ACTION_DOWN and reset to
     * INVALID_POINTER_ID on up or cancel.
     */
    public int mActivePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Touch position at ACTION_DOWN in this view's local coordinates; it is the reference point
     * for every drag delta.
     */
    public float mPrevX, mPrevY;


    /**
     * Moves the panel by shifting its FrameLayout margins, clamped so it stays inside the parent;
     * it needs FrameLayout params and a ViewGroup parent, or the casts throw. For example, with a
     * parent 1080 wide and a panel 864 wide, leftMargin is kept within 0..216, so 200 plus a delta
     * of 40 becomes 216. If the panel is wider than its parent the upper bound is negative, and
     * onGlobalLayout later pulls the margin back to 0.
     */
    private void adjustTranslation(float deltaX, float deltaY) {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();

        params.leftMargin = clamp((int) (params.leftMargin + deltaX), 0, ((ViewGroup) getParent()).getWidth() - getWidth());

        params.topMargin = clamp((int) (params.topMargin + deltaY), 0, ((ViewGroup) getParent()).getHeight() - getHeight());

        update();
    }

    public static int bigMenuWidth() {
        return DensityUtil.dip2px(BLivePanel.getInstance().app, BIG_MENU_WIDTH);
    }

    public static int smallMenuWidth() {
        return DensityUtil.dip2px(BLivePanel.getInstance().app, SMALL_MENU_WIDTH);
    }

    /**
     * 横向视频时修改布局
     */
    private void changeBigOrSmallScreen() {

        // The flag flips first, so the icon, the report's window value and the sizing call below
        // all see the new mode; zoom-in therefore reports window "1".
        isBigScreen = !isBigScreen;

        gscMenuExchange.setImageDrawable(LiveResources.getDrawable(isBigScreen ? "live_small_btn" : "live_big_btn"));

        if (isBigScreen) {
            TrackReporter.report("live_video.float_zoomin.click", paramsBuild().build());
            updateLandscapeBigLivePanelParams();
        } else {
            TrackReporter.report("live_video.float_zoomout.click", paramsBuild().build());
            updateLandscapeSmallLivePanelParams();
        }
    }

    /**
     * Wires every menu control. It must run after initView, because each listener is set on a
     * field filled there. The back and hide listeners sit on the parents of their icons, so the
     * whole surrounding cell takes the click.
     */
    private void clickHandler() {

        //关闭
        gscMenuClose.setOnClickListener(new CustomClickListener() {

            @Override
            public void onCustomClick(View v) {

                // This path reports close_type "1" before closing, whereas the H5-driven close
                // reports "2" after closing.
                TrackReporter.report("live_video.float_off.click", paramsBuild().build());
                TrackReporter.report("live_video_float.finish.api", paramsBuild().put("close_type", "1").build());
                BLivePanel.getInstance().closePanel();
            }
        });


        //屏蔽父布局的点击事件
        gscMenuLayout.setOnClickListener(new CustomClickListener() {
            @Override
            public void onCustomClick(View v) {

            }
        });

        //静音
        gscLiveMute.setOnClickListener(new CustomClickListener() {
            @Override
            public void onCustomClick(View v) {

                // isMute flips first, so the icon is redrawn and the H5 view is started again
                // through setLiveUrl, enableMute and startLive with the new setting.
                isMute = !isMute;

                toggleSoundMute();

                h5View.setLiveUrl(url, roomId).enableMute(isMute).startLive();
            }
        });

        //调节窗口大小
        gscMenuExchange.setOnClickListener(new CustomClickListener() {
            @Override
            public void onCustomClick(View v) {

                // Size switching applies only in landscape; in portrait the click shows a toast
                // and the layout stays as it is.
                if (sceneOrientation == ViewScene.SceneOrientation.PORTRAIT) {
                    GameToast.showToast(LiveResources.getString("live_orientation_open"));
                } else {
                    changeBigOrSmallScreen();
                }
            }
        });

        //举报事件
        gscMenuReport.setOnClickListener(new CustomClickListener() {
            @Override
            public void onCustomClick(View v) {

                TrackReporter.report("live_video.float_report.click", paramsBuild().build());

                List<LiveInitBean.LiveReportListDTO> reportList = BLivePanel.getInstance().getReportList();

                // The dialog opens only when the panel holds a non-empty report list; otherwise
                // the click sends only the tracking report.
                if (reportList != null && !reportList.isEmpty()) {
                    ReportDialog reportDialog = ReportDialog.newInstance(roomId);
                    reportDialog.setEnableBlur(false);
                    reportDialog.show();
                }
            }
        });


        //返回事件
        ((ViewGroup) gscLiveBackground.getParent()).setOnClickListener(new CustomClickListener() {

            @Override
            public void onCustomClick(View v) {

                TrackReporter.report("live_video.float_up.click", paramsBuild().build());

                // Hides the panel instead of closing it; while it is hidden, onOrientationChanged
                // skips repositioning.
                BLivePanel.getInstance().hidePanel();
            }
        });

        //显示/隐藏评论控件
        gscMenuComment.setOnClickListener(new CustomClickListener() {
            @Override
            public void onCustomClick(View v) {

                // The report's message is the new visibility as "true" or "false".
                // updateOrientationLayout forces showInput back to false in portrait and in small
                // landscape.
                showInput = !showInput;
                gscLiveInputLayout.setVisibility(showInput ? View.VISIBLE : View.GONE);

                TrackReporter.report("live_video.comment.click", paramsBuild().put("message", String.valueOf(showInput)).build());

            }
        });

        //评论发送
        gscLiveSendBtn.setOnClickListener(new CustomClickListener() {
            @Override
            public void onCustomClick(View v) {
                submitSend();
            }
        });

        //隐藏事件
        ((ViewGroup) gscLiveHideMenu.getParent()).setOnClickListener(new CustomClickListener() {
            @Override
            public void onCustomClick(View v) {

                // After the flip, updateBottomHide restyles the hide and back cells to match, and
                // the report fires on both hide and show.
                menuHidden = !menuHidden;

                if (menuHidden) {
                    gscMenuLayout.setVisibility(GONE);
                } else {
                    gscMenuLayout.setVisibility(View.VISIBLE);
                }

                updateBottomHide();

                TrackReporter.report("live_video.float_control.click", paramsBuild().build());
            }
        });

    }

    /**
     * Close path for the H5 close callback. It reports close_type "2" after closePanel, and any
     * exception from either call is swallowed, so none reaches the caller.
     */
    private void close() {
        try {
            BLivePanel.getInstance().closePanel();
            TrackReporter.report("live_video_float.finish.api", paramsBuild().put("close_type", "2").build());
        } catch (Throwable ignored) {
        }
    }

    /**
     * Builds the view tree in a fixed order. It registers the global-layout listener, inflates the
     * layout into this scene and attaches the H5 view from the scene root, which must be a
     * LiveSceneRoot or the cast throws. It then finds and skins the widgets and applies
     * orientation, menu-hidden and mute state. Those last calls read the widgets, so they must
     * stay after the findViewById calls.
     */
    private void initView() {

        getViewTreeObserver().addOnGlobalLayoutListener(this);

        liveRoot = LayoutInflater.from(context)
                .inflate(ResourceUtil.getLayoutId(context, "gsc_live_small_screen"), this);

        liveH5Layout = findViewById(ResourceUtil.getId(context, "live_h5_layout"));

        h5View = ((LiveSceneRoot) sceneRoot).mayRemoveOrCreateH5FromScene();
        h5View.setLiveH5CloseCallback(this);
        liveH5Layout.addView(h5View);

        // Reading the parameter before toggleSoundMute below makes the icon match the H5 view's
        // initial mute setting.
        isMute = h5View.enableParameter("mute");

        gscMenuClose = findViewById(ResourceUtil.getId(context, "gsc_menu_close"));

        gscMenuExchange = findViewById(ResourceUtil.getId(context, "gsc_menu_exchange"));

        gscMenuComment = findViewById(ResourceUtil.getId(context, "gsc_menu_comment"));

        gscMenuRoot = findViewById(ResourceUtil.getId(context, "gsc_live_menu_root"));
        gscMenuLayout = findViewById(ResourceUtil.getId(context, "gsc_menu_layout"));

        gscMenuReport = findViewById(ResourceUtil.getId(context, "gsc_menu_report"));

        gscLiveHideMenu = findViewById(ResourceUtil.getId(context, "gsc_live_hide_menu"));

        gscLiveBackground = findViewById(ResourceUtil.getId(context, "gsc_live_background"));

        gscLiveInputLayout = findViewById(ResourceUtil.getId(context, "gsc_live_input_layout"));

        gscLiveInputEt = findViewById(ResourceUtil.getId(context, "gsc_live_input_et"));
        gscLiveSendBtn = findViewById(ResourceUtil.getId(context, "gsc_input_send_btn"));

        gscLiveMute = findViewById(ResourceUtil.getId(context, "gsc_live_mute"));

        liveH5Layout.setBackground(LiveResources.getDrawable("live_player_background"));
        gscMenuLayout.setBackground(LiveResources.getDrawable("live_background"));

        gscMenuClose.setImageDrawable(LiveResources.getDrawable("live_close_btn"));
        // The shrink icon is only a starting value; updateOrientationLayout below replaces it for
        // the actual mode.
        gscMenuExchange.setImageDrawable(LiveResources.getDrawable("live_small_btn"));
        gscMenuComment.setImageDrawable(LiveResources.getDrawable("live_comment_btn"));
        gscMenuReport.setImageDrawable(LiveResources.getDrawable("live_report_btn"));

        gscLiveBackground.setImageDrawable(LiveResources.getDrawable("live_listen_btn"));

        gscLiveInputLayout.setBackground(LiveResources.getDrawable("live_input_background"));
        gscLiveInputEt.setTypeface(LiveResources.getTypefaces("textFonts"));
        gscLiveInputEt.setBackground(createInputDrawable());
        gscLiveInputEt.setTextColor(LiveResources.getColor("live_text_white_70"));
        gscLiveInputEt.setHintTextColor(LiveResources.getColor("live_text_white_CCCCCC"));

        gscLiveHideMenu.setImageDrawable(LiveResources.getDrawable("live_hide_menu_btn"));

        gscLiveSendBtn.setText(LiveResources.getString("live_send"));

        updateOrientationLayout();

        updateBottomHide();

        toggleSoundMute();

        // Portrait also gets its window size applied here; landscape keeps the size
        // createLivePanelParams gave at push time.
        if (sceneOrientation == SceneOrientation.PORTRAIT) {
            resetPortraitLivePanel();
        }
    }

    /**
     * Applies the portrait button set, which forces small mode, then the portrait size, with the
     * position reset to portraitOrigin.
     */
    private void resetPortraitLivePanel() {
        updateOrientationLayout();
        updatePortraitSmallLivePanelParams();
    }

    private void scaleButton(ImageView imageView) {
        // Buttons are drawn at 95% in small mode and at full size in big mode.
        imageView.setScaleX(isBigScreen ? 1.0F : 0.95F);
        imageView.setScaleY(isBigScreen ? 1.0F : 0.95F);
    }

    /**
     * Applies the button scale and sets the menu column to the big or small pixel width; any
     * exception here is swallowed.
     */
    private void scaleButtons() {

        try {
            scaleButton(gscMenuClose);
            scaleButton(gscMenuComment);
            scaleButton(gscMenuReport);
            scaleButton(gscLiveHideMenu);
            scaleButton(gscLiveBackground);
            gscMenuRoot.getLayoutParams().width = isBigScreen ? bigMenuWidth() : smallMenuWidth();
            gscMenuRoot.requestLayout();

        } catch (Throwable ignored) {
        }

    }

    /**
     * The send click is reported even when the input is empty; empty text returns without a
     * request.
     */
    private void submitSend() {

        TrackReporter.report("live_video.send.click", paramsBuild().build());

        String content = gscLiveInputEt.getText().toString();

        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Each send uses a new model. Success clears the input so the next message starts empty;
        // failure shows the message as a toast and keeps the text.
        LivePanelModel livePanelModel = new LivePanelModel();
        livePanelModel.cardSendExecute(roomId, content, new ModelCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                gscLiveInputEt.setText("");
            }

            @Override
            public void onFailure(String msg, int statusCode) {
                GameToast.showToast(msg);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Pushes at most one panel: if the root already has a LivePanelScene, the call does nothing.
     * The URL and room id travel under liveUrl and roomId, which init reads back. Errors during
     * creation or push are swallowed.
     */
    public static void toLiveScene(SceneRoot sceneRoot, String url, String roomId) {
        try {
            if (sceneRoot.has(LivePanelScene.class)) {
                return;
            }

            LivePanelScene livePanelScene = new LivePanelScene(sceneRoot.context);

            Map<String, Object> arguments = new HashMap<>();
            arguments.put("liveUrl", url);
            arguments.put("roomId", roomId);

            sceneRoot.push(livePanelScene, createLivePanelParams(sceneRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), arguments);
        } catch (Throwable ignored) {
        }
    }


    /**
     * Video height-to-width ratio from the config provider: sizing multiplies a video width by it
     * to get a height and divides a height by it to get a width.
     */
    public static double getLivePanelWHFraction() {
        return BLivePanel.getInstance().configProvider.getLivePanelWHFraction();
    }


    /**
     * Styles the hide and back cells. With the menu shown they get a stroke of width 1 and the
     * arrow is unrotated; when the menu is hidden they get a solid fill and the arrow turns 180
     * degrees.
     */
    private void updateBottomHide() {

        //隐藏底框
        if (!menuHidden) {

            gscLiveHideMenu.setRotation(0f);

            ((ViewGroup) gscLiveHideMenu.getParent())
                    .setBackground(
                            new DrawableCreator.Builder()
                                    .setStrokeWidth(1)
                                    .setStrokeColor(Color.parseColor("#45ffffff"))
                                    .build()
                    );

            ((ViewGroup) gscLiveBackground.getParent())
                    .setBackground(
                            new DrawableCreator.Builder()
                                    .setStrokeWidth(1)
                                    .setStrokeColor(Color.parseColor("#45ffffff"))
                                    .build()
                    );
        } else {

            gscLiveHideMenu.setRotation(180f);

            ((ViewGroup) gscLiveHideMenu.getParent())
                    .setBackground(
                            new DrawableCreator.Builder()
                                    .setSolidColor(Color.parseColor("#45000000"))
                                    .build()
                    );

            ((ViewGroup) gscLiveBackground.getParent())
                    .setBackground(
                            new DrawableCreator.Builder()
                                    .setSolidColor(Color.parseColor("#45000000"))
                                    .build()
                    );
        }
    }

    /**
     * Chooses which menu cells show for the current orientation and size mode, then rescales the
     * buttons. Portrait forces small mode and hides input, comment, report and the size toggle.
     * Small landscape hides input, comment and report but keeps the toggle. Big landscape shows
     * all three cells.
     */
    private void updateOrientationLayout() {

        if (sceneOrientation == SceneOrientation.PORTRAIT) {

            isBigScreen = false;

            gscMenuExchange.setImageDrawable(LiveResources.getDrawable("live_big_btn"));

            showInput = false;

            gscLiveInputLayout.setVisibility(GONE);

            ((ViewGroup) gscMenuComment.getParent()).setVisibility(GONE);
            ((ViewGroup) gscMenuReport.getParent()).setVisibility(GONE);
            ((ViewGroup) gscMenuExchange.getParent()).setVisibility(GONE);

        } else if (sceneOrientation == SceneOrientation.LANDSCAPE) {

            if (isBigScreen) {

                // Posted so that getWidth reads the panel width after the big size has been laid
                // out. The input row then takes 77% of it; for example, 1632 px wide gives 1256.
                post(new Runnable() {

                    @Override
                    public void run() {

                        int parentWidth = getWidth();

                        ViewGroup.LayoutParams layoutParams = gscLiveInputLayout.getLayoutParams();

                        if (layoutParams != null) {
                            layoutParams.width = (int) (parentWidth * 0.77D);
                            update();
                        }
                    }
                });

                gscMenuExchange.setImageDrawable(LiveResources.getDrawable("live_small_btn"));

                ((ViewGroup) gscMenuComment.getParent()).setVisibility(VISIBLE);
                ((ViewGroup) gscMenuReport.getParent()).setVisibility(VISIBLE);
                ((ViewGroup) gscMenuExchange.getParent()).setVisibility(VISIBLE);

            } else {

                gscMenuExchange.setImageDrawable(LiveResources.getDrawable("live_big_btn"));

                showInput = false;

                gscLiveInputLayout.setVisibility(GONE);

                ((ViewGroup) gscMenuComment.getParent()).setVisibility(GONE);
                ((ViewGroup) gscMenuReport.getParent()).setVisibility(GONE);
                ((ViewGroup) gscMenuExchange.getParent()).setVisibility(VISIBLE);
            }

        }

        scaleButtons();

    }

    /**
     * Initial size and position for a new panel. In landscape the height is the small height
     * fraction of the screen height, and the width is height / ratio plus the small menu width.
     * With a 1080 px screen height, fraction 0.5, ratio 0.5625 and an 84 px menu: 540 high and 960
     * + 84 = 1044 wide, placed at landscapeOrigin.
     */
    public static FrameLayout.LayoutParams createLivePanelParams(SceneRoot sceneRoot, int width, int height) {

        int screenHeight = getScreenHeight();
        int screenWidth = getScreenWidth();

        if (sceneRoot.sceneOrientation == SceneOrientation.LANDSCAPE) {

            int windowHeight = (int) (screenHeight * BLivePanel.getInstance().configProvider.getLivePanelSmallHeightFraction());
            int windowWidth = (int) (windowHeight / getLivePanelWHFraction() + smallMenuWidth());

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(windowWidth, windowHeight);

            params.topMargin =  BLivePanel.getInstance().landscapeOrigin.y;
            params.leftMargin = BLivePanel.getInstance().landscapeOrigin.x;

            return params;
        } else {

            //根据屏幕宽度大小确认
            int windowWidth = (int) (screenWidth * BLivePanel.getInstance().configProvider.getLivePanelBigHeightFraction()) - smallMenuWidth();
            // Portrait sizes from the screen width instead. With 1080 px, fraction 0.8 and an 84
            // px menu, windowWidth is 864 - 84 = 780. The height is 780 × 0.5625 + 84 = 522 after
            // truncation, and the final width adds the menu back to reach 864.
            int windowHeight = (int) (windowWidth * getLivePanelWHFraction() + smallMenuWidth());

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(windowWidth, windowHeight);

            params.width = windowWidth + smallMenuWidth();
            params.height = windowHeight;

            params.topMargin = BLivePanel.getInstance().portraitOrigin.y;
            params.leftMargin = BLivePanel.getInstance().portraitOrigin.x;

            return params;
        }
    }

    /**
     * Screen height in pixels from the target activity's default display; if the lookup throws, it
     * falls back to 1920.
     */
    public static int getScreenHeight() {
        try {
            Activity activity = BLivePanel.getInstance().getTargetActivity();
            DisplayMetrics dm = new DisplayMetrics();

            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.heightPixels;
        } catch (Throwable ignored) {
            return 1920;
        }
    }

    /**
     * Same lookup for the width, with 1080 as the fallback when anything throws.
     */
    public static int getScreenWidth() {
        try {
            Activity activity = BLivePanel.getInstance().getTargetActivity();
            DisplayMetrics dm = new DisplayMetrics();

            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            return dm.widthPixels;

        } catch (Throwable ignored) {
        }
        return 1080;
    }

    /**
     * Reads the liveUrl and roomId arguments and closes the panel, returning before any view is
     * built, if either is missing or empty. Otherwise it sends the start and view reports and
     * tells the lifecycle callback the player opened. It then builds the views before wiring the
     * clicks, since clickHandler needs the widgets that initView finds.
     */
    @Override
    public void init() {
        super.init();

        initialTimestamp = System.currentTimeMillis();

        if (arguments instanceof Map) {

            Map<String, Object> argumentsMap = (Map<String, Object>) arguments;

            url = (String) argumentsMap.get("liveUrl");
            roomId = (String) argumentsMap.get("roomId");
        }

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(roomId)) {
            BLivePanel.getInstance().closePanel();
            return;
        }

        TrackReporter.report("live_video_float.start.api", paramsBuild().build());

        TrackReporter.report("live_video.float.view", paramsBuild().build());

        BLivePanel.getInstance().liveVideoLifecycleCallback.onLivePlayerViewOpen();

        initView();

        clickHandler();
    }

    @Override
    public void onActivityLifecycleChanged(ActivityLifecycle lifecycle) {
        super.onActivityLifecycleChanged(lifecycle);

        // Tracks foreground time: RESUMED starts a stretch and BACKGROUND adds it to
        // costTimestamp. For example, opened at 0 s, backgrounded at 10 s, resumed at 30 s and
        // disposed at 45 s gives 10000 + 15000 = 25000 ms. Other lifecycle values are ignored.
        switch (lifecycle) {
            case RESUMED:
                initialTimestamp = System.currentTimeMillis();
                break;
            case BACKGROUND:
                costTimestamp += System.currentTimeMillis() - initialTimestamp;
                break;
        }

    }

    @Override
    public void onVisibleChanged(int visible) {
        super.onVisibleChanged(visible);

        // Each time the panel becomes visible it sends a view report without params and re-applies
        // the size for the current orientation and mode.
        if (visible == VISIBLE) {
            TrackReporter.report("live_video.float.view");

            if (sceneOrientation == SceneOrientation.PORTRAIT) {
                resetPortraitLivePanel();
            } else {
                if (isBigScreen) {
                    updateLandscapeBigLivePanelParams();
                } else {
                    updateLandscapeSmallLivePanelParams();
                }
            }
        }

    }

    @Override
    public void onOrientationChanged(SceneOrientation sceneOrientation) {
        super.onOrientationChanged(sceneOrientation);

        //悬浮窗不可见时 不刷新座标
        if (BLivePanel.getInstance().isHidden()) {
            return;
        }

        // A visible panel repositions right away; a hidden one gets its layout from
        // onVisibleChanged when it is shown again.
        updateScreen(sceneOrientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * 更新播放界面
     */
    private void updateScreen(SceneOrientation sceneOrientation) {

        // Rotation to landscape always applies the small landscape geometry; rotation to portrait
        // re-applies the portrait layout.
        switch (sceneOrientation) {

            case LANDSCAPE:
                updateLandscapeOrientationChangedSmallLivePanelParams();
                break;
            case PORTRAIT:
                resetPortraitLivePanel();
                break;
        }

    }

    /**
     * Centres a big panel on the screen. The height is the big height fraction of the screen
     * height, and the width is height / ratio plus the big menu width. On a 1920 × 1080 screen
     * with fraction 0.8, ratio 0.5625 and a 96 px menu, it is 864 high and 1632 wide, with margins
     * of 144 and 108. A width over the screen width is capped and the height recomputed; a 1600 px
     * wide screen gives (1600 - 96) × 0.5625 = 846.
     */
    public void updateLandscapeBigLivePanelParams() {

        try {

            updateOrientationLayout();

            int screenHeight = getScreenHeight();
            int screenWidth = getScreenWidth();

            int windowHeight = (int) (screenHeight * BLivePanel.getInstance().configProvider.getLivePanelBigHeightFraction());
            int windowWidth = (int) (windowHeight / getLivePanelWHFraction() + bigMenuWidth());

            if (windowWidth > screenWidth) {
                windowWidth = screenWidth;
                windowHeight = (int) ((windowWidth - bigMenuWidth()) * getLivePanelWHFraction());
            }

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();

            params.leftMargin = (screenWidth - windowWidth) / 2;
            params.topMargin = (screenHeight - windowHeight) / 2;

            params.width = windowWidth;
            params.height = windowHeight;

            update();
        } catch (Throwable ignored) {
        }
    }

    /**
     * 屏幕旋转时更新窗口大小
     */
    public void updateLandscapeOrientationChangedSmallLivePanelParams() {

        try {

            // isBigScreen is left unchanged here, so updateOrientationLayout applies the current
            // mode's button set while the size below is the small one.
            updateOrientationLayout();

            int screenHeight = getScreenHeight();

            int windowHeight = (int) (screenHeight * BLivePanel.getInstance().configProvider.getLivePanelSmallHeightFraction());
            int windowWidth = (int) (windowHeight / getLivePanelWHFraction() + smallMenuWidth());

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();

            params.width = windowWidth;
            params.height = windowHeight;

            params.topMargin =  BLivePanel.getInstance().landscapeOrigin.y;
            params.leftMargin = BLivePanel.getInstance().landscapeOrigin.x;

            update();
        } catch (Throwable ignored) {
        }
    }

    /**
     * 打开默认小窗口
     */
    public void updateLandscapeSmallLivePanelParams() {

        // Clearing isBigScreen before updateOrientationLayout gives the small button set and
        // scale. Position resets to landscapeOrigin, replacing any dragged position.
        isBigScreen = false;

        updateOrientationLayout();

        int screenHeight = getScreenHeight();

        int windowHeight = (int) (screenHeight * BLivePanel.getInstance().configProvider.getLivePanelSmallHeightFraction());
        int windowWidth = (int) (windowHeight / getLivePanelWHFraction() + smallMenuWidth());

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();

        params.width = windowWidth;
        params.height = windowHeight;

        params.leftMargin = BLivePanel.getInstance().landscapeOrigin.x;
        params.topMargin = BLivePanel.getInstance().landscapeOrigin.y;

        update();
    }

    /**
     * 竖屏
     */

    public void updatePortraitSmallLivePanelParams() {

        try {

            int screenWidth = getScreenWidth();

            //根据屏幕宽度大小确认
            int windowWidth = (int) (screenWidth * BLivePanel.getInstance().configProvider.getLivePanelBigHeightFraction()) - smallMenuWidth();
            // The height is the video width times the ratio with no menu added; the menu width
            // goes onto params.width instead. With 1080 px, fraction 0.8 and an 84 px menu, this
            // gives a 780 video width, 438 high and 864 wide.
            int windowHeight = (int) (windowWidth * getLivePanelWHFraction());

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();

            params.width = windowWidth + smallMenuWidth();
            params.height = windowHeight;

            params.topMargin = BLivePanel.getInstance().portraitOrigin.y;
            params.leftMargin = BLivePanel.getInstance().portraitOrigin.x;

            update();
        } catch (Throwable ignored) {
        }
    }


    /**
     * Tears down the panel. It reports the total foreground duration, unregisters the
     * global-layout listener added in initView, tells the lifecycle callback the player closed and
     * drops pending main-handler work.
     */
    @Override
    public void dispose() {

        super.dispose();

        // Total time is the stretch since the last resume, unless in the background, plus the
        // stretches already added on BACKGROUND.
        TrackReporter.report("live_video.float.click", paramsBuild().put("duration", String.valueOf((activityLifecycle == ActivityLifecycle.BACKGROUND ? 0 : System.currentTimeMillis() - initialTimestamp) + costTimestamp)).build());

        getViewTreeObserver().removeOnGlobalLayoutListener(this);

        BLivePanel.getInstance().liveVideoLifecycleCallback.onLivePlayerViewClosed();

        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs after each layout pass while registered and pulls a negative top or left margin back to
     * 0, such as one left by a drag clamp with a negative bound. update is called only when a
     * margin changed, so a settled layout triggers nothing further.
     */
    @Override
    public void onGlobalLayout() {

        try {

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();

            if (layoutParams == null) {
                return;
            }

            boolean updated = false;

            if (layoutParams.topMargin < 0) {
                layoutParams.topMargin = 0;
                updated = true;
            }

            if (layoutParams.leftMargin < 0) {
                layoutParams.leftMargin = 0;
                updated = true;
            }

            if (updated) {
                update();
            }

        } catch (Throwable ignored) {
        }
    }

    /**
     * Drag tracking runs on events that pass the intercept stage. Returning super's result leaves
     * the interception decision to the default, so the menu buttons still get their clicks.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //在拦截阶段处理窗口拖动
        onTouch(event);

        return super.onInterceptTouchEvent(event);
    }

    public boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mPrevX = event.getX();
                mPrevY = event.getY();
                mActivePointerId = event.getPointerId(0);
                break;
            }
            // mPrevX and mPrevY are not advanced on MOVE. getX is relative to this view, and once
            // the margins move the view by the delta, the finger's local position comes back near
            // the grab point, so each delta measures only new motion.
            case MotionEvent.ACTION_MOVE: {

                final int pointerIndex = event.findPointerIndex(mActivePointerId);
                // findPointerIndex returns -1 when the tracked pointer isn't in this event, such
                // as after an up or cancel reset, and the move is then skipped.
                if (pointerIndex != -1) {
                    final float x = event.getX(pointerIndex);
                    final float y = event.getY(pointerIndex);
                    final float deltaX = x - mPrevX;
                    final float deltaY = y - mPrevY;

                    adjustTranslation(deltaX, deltaY);
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                mPrevX = 0;
                mPrevY = 0;
                break;
            }
        }

        // Always returns true; onInterceptTouchEvent does not use the value.
        return true;
    }

    /**
     * Redraws the mute icon from isMute; the player itself is not touched here.
     */
    public void toggleSoundMute() {

        gscLiveMute.setImageDrawable(LiveResources.getDrawable(isMute ? "live_window_mute" : "live_window_vol"));

    }

    public Drawable createInputDrawable() {
        return new DrawableCreator.Builder()
                .setStrokeWidth(1)
                .setStrokeColor(Color.WHITE)
                .setSolidColor(Color.BLACK)
                .build();
    }

    /**
     * Builds fresh base params for each report: window "1" in big mode or "0" otherwise, plus the
     * room id. Callers add their own keys with put before build.
     */
    public TrackParams paramsBuild() {
        return new TrackParams().put("window", isBigScreen ? "1" : "0").put("roomid", roomId);
    }

    @Override
    public void closeReason(boolean forceClose, String reason) {
        // forceClose is not read. Every call closes the panel with close_type "2".
        TrackReporter.report("live_video.force_close.custom", new TrackParams().put("close", reason).build());
        close();
    }

    /**
     * Bounds value to min..max, checking min first. When max is below min, as with a panel larger
     * than its parent, a value above max returns max even though it is negative.
     */
    private int clamp(int value, int min, int max) {
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }
        return value;
    }

}
