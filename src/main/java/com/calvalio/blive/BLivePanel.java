/*
 * Singleton that controls a live-video panel laid over a host activity. init must run first: it
 * stores the application, listens for activity lifecycle events and creates the main-thread
 * handler that post relies on. openLivePanel checks the feature flag, the cached server data, the
 * init state and the activity, then posts the real open to the main thread. Status moves through
 * NONE, INIT, OPEN, HIDE and CLOSE as the scene root is shown, hidden or disposed, and each change
 * is reported through liveVideoLifecycleCallback. refreshLiveVideoState fetches init data into
 * liveInitBean, which the opening check and the getters at the end read.
 */
package com.calvalio.blive;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.calvalio.base.interfaces.LiveVideoActionCallback;
import com.calvalio.base.model.LiveAction;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.blive.callback.GuardRunnable;
import com.calvalio.blive.callback.LiveVideoLifecycleImplWrapper;
import com.calvalio.blive.lifecycle.SceneLifecycle;
import com.calvalio.blive.model.BLiveIdNameBean;
import com.calvalio.blive.model.LiveInitBean;
import com.calvalio.blive.mvp.LivePanelModel;
import com.calvalio.blive.utils.GameToast;
import com.calvalio.blive.utils.LiveResources;
import com.calvalio.blive.utils.Utils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens for activity lifecycle events so that the panel is closed when the activity it was
 * opened on is destroyed.
 */
public class BLivePanel implements Application.ActivityLifecycleCallbacks {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a
     * half-constructed instance.
     */
    public static volatile BLivePanel mInstance = null;
    /**
     * The declaration order of Status matters: isInit compares ordinals, so INIT, OPEN, HIDE and
     * CLOSE all count as initialised.
     */
    public volatile Status status = Status.NONE;
    public Application app;
    /**
     * Held weakly so the panel does not keep a finished activity alive; onActivityDestroyed
     * compares against it by identity.
     */
    public WeakReference<Activity> targetActivity;
    public IBLiveConfigProvider configProvider = new DefaultConfigProvider();
    /**
     * Replaced only by non-null positions passed to openLivePanel.
     */
    public Point portraitOrigin = new Point(0, 0);
    public Point landscapeOrigin = new Point(0, 0);
    /**
     * Holds exactly one active callback; registerLiveVideoLifecycleCallback replaces it entirely,
     * while the lifecycles list below can hold many.
     */
    public LiveVideoLifecycleImpl liveVideoLifecycleCallback = new LiveVideoLifecycleImplWrapper(new DefaultLiveVideoLifecycleCallback());
    /**
     * Copy-on-write, so adds and removes from any thread do not disturb a traversal already in
     * progress.
     */
    public final List<LiveVideoActionCallback> lifecycles = new CopyOnWriteArrayList<LiveVideoActionCallback>();
    /**
     * Set by createBLiveScene and cleared when the panel is closed; a null or collected reference
     * means no scene exists.
     */
    public WeakReference<LiveSceneRoot> sceneRootWeakReference;
    //接口返回的初始化数据
    public  LiveInitBean liveInitBean;
    /**
     * Filled by refreshLiveVideoState before the feature-flag check, so they are kept even when
     * the flag is off.
     */
    public String cpServerId;
    public String cpServerName;
    public String roleId;
    public String roleName;

    /**
     * Created in init; post reads it, so posting before init has run has no handler to use.
     */
    public Handler mainHandler;

    public enum Status {
        NONE, INIT, OPEN, HIDE, CLOSE
    }

    /**
     * Does nothing, so status events can always be sent before a caller registers its own
     * callback.
     */
    public static final class DefaultLiveVideoLifecycleCallback implements LiveVideoLifecycleImpl {

        private DefaultLiveVideoLifecycleCallback() {
        }

        @Override
        public void onLivePlayerViewEnterBackground() {

        }

        @Override
        public void onLivePlayerViewOpen() {

        }

        @Override
        public void onLivePlayerViewClosed() {

        }

        @Override
        public void onLiveViewClosed() {

        }

        @Override
        public void onLiveVideoListViewOpen() {

        }

        @Override
        public void onLiveVideoListViewClosed() {

        }

        @Override
        public void onLiveVideoStateCallback(LiveAction liveAction) {

        }
    }

    /**
     * Used until init receives a non-null provider.
     */
    public static final class DefaultConfigProvider implements IBLiveConfigProvider {

        private DefaultConfigProvider() {
        }

        @Override
        public int getLivePanelStateCheckDuration() {
            // The period is in milliseconds.
            return LIVE_PANEL_STATE_CHECK_DURATION;
        }

        @Override
        public int inputMaxLength() {
            return LIVE_INPUT_MAX_LENGTH;
        }

        @Override
        public boolean enableHardware() {
            return true;
        }

        @Override
        public boolean enablePlayerLongClick() {
            return false;
        }

        @Override
        public boolean enableLiveDialogBlur() {
            return true;
        }

        @Override
        public boolean openBLive() {
            return true;
        }

        public double getLivePanelWHFraction() {
            // The ratio between the two sides of a 16:9 frame.
            return LIVE_W_H_FRACTION;
        }

        public double getLivePanelBigHeightFraction() {
            return BIG_HEIGHT_FRACTION;
        }

        public double getLivePanelSmallHeightFraction() {
            return SMALL_HEIGHT_FRACTION;
        }
    }

    /**
     * Returns early on a null context or once any status past NONE is set, including CLOSE, so the
     * first provider wins and the lifecycle listener is registered only once.
     */
    public void init(Context context, IBLiveConfigProvider configProvider) {

        if (context == null) return;
        if (isInit()) return;
        status = Status.INIT;
        if (configProvider != null) {
            this.configProvider = configProvider;
        }
        app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(this);
        mainHandler = new Handler(Looper.getMainLooper());
        // Created with the application so getTargetActivity can fall back to its current-activity
        // reference.
        SceneLifecycle.getInstance((Application) context.getApplicationContext());
    }

    /**
     * The flag counts only after init; before that, opening and refreshing are both refused.
     */
    private boolean enableOpenFromFeatureFlag() {
        if (!isInit()) return false;
        return configProvider != null && configProvider.openBLive();
    }

    /**
     * Opening requires server data that refreshLiveVideoState has already stored, with
     * show_entrance set to true.
     */
    private boolean canOpenFromCache() {
        return liveInitBean != null && liveInitBean.isShow_entrance();
    }

    public boolean isInit() {
        // For example, HIDE has ordinal 3, which is at least INIT's 1, so it counts as
        // initialised; NONE has ordinal 0 and does not.
        return status.ordinal() >= Status.INIT.ordinal();
    }

    public static BLivePanel getInstance() {
        if (mInstance == null) {
            synchronized (BLivePanel.class) {
                if (mInstance == null) {
                    mInstance = new BLivePanel();
                }
            }
        }
        return mInstance;
    }

    public boolean isOpened() {
        return status == Status.OPEN;
    }

    public boolean isClose() {
        return status == Status.CLOSE;
    }

    public boolean isHidden() {
        return status == Status.HIDE;
    }

    /**
     * 打开入口
     *
     * @param activity            目标Activity
     * @param initialPortraitPos  竖屏图标位置
     * @param initialLandscapePos 横屏图标位置
     * @return boolean true表开成功，false表示未打开成功
     */
    public boolean openLivePanel(final Activity activity, Point initialPortraitPos, Point initialLandscapePos) {
        // Checks run in order, and each later failure overwrites the message. An uninitialised
        // panel with a null activity therefore reports "activity is null". The report sends code
        // "0" for success and "-1" for failure.
        String message = null;
        boolean code = enableOpenFromFeatureFlag();
        if (!code) message = "featureFlag not open";
        if (!canOpenFromCache()) {
            message = "network cache not open";
            code = false;
        }
        code = isInit() ? code : false;
        if (!isInit()) message = "status is error:" + status.name();
        code = activity != null ? code : false;
        if (activity == null) message = "activity is null";
        TrackReporter.report("live_video.entry.api", new TrackParams().put("message", message == null ? "" : message).put("code", code ? "0" : "-1").build());
        if (!code) {
            return false;
        }
        // Updated even when the panel is already open, so later destroy and close handling follows
        // the most recent activity.
        targetActivity = new WeakReference<>(activity);
        if (isOpened()) {

            return true;
        }

        // Opens only to restore a hidden panel or when the activity is in landscape; a fresh open
        // in portrait shows a toast and returns false.
        if (isHidden() || Utils.isLandscape(activity)) {
            if (initialPortraitPos != null) {

                getInstance().portraitOrigin = initialPortraitPos;
            }
            if (initialLandscapePos != null) {

                getInstance().landscapeOrigin = initialLandscapePos;
            }
            LiveResources.init();
            // The real open runs on the main thread, and true is returned before it finishes;
            // openLivePanelInternal can still stop without showing anything.
            post(new Runnable() {
                @Override
                public void run() {
                    openLivePanelInternal();
                }
            });

            return true;
        } else {
            //只能由横屏打开
            GameToast.showToast(LiveResources.getString("live_orientation_open"));

            return false;
        }
    }

    public void addLiveVideoLifecycleCallback(LiveVideoActionCallback callback) {
        // Added as given: the same callback added twice is held twice, and remove takes out only
        // one copy.
        lifecycles.add(callback);
    }

    public void registerLiveVideoLifecycleCallback(LiveVideoActionCallback callback) {

        liveVideoLifecycleCallback = new LiveVideoLifecycleImplWrapper(callback);
    }

    public void removeLiveVideoLifecycleCallback(LiveVideoActionCallback callback) {
        lifecycles.remove(callback);
    }


    /**
     * Posted to the main thread, then acts only when initialised and currently open.
     */
    public void hidePanel() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!isInit()) {
                    return;
                }
                if (!isOpened()) {
                    return;
                }
                hidePanelInternal();
            }
        });
    }

    private void hidePanelInternal() {
        LiveSceneRoot sceneRoot = mayFindSceneRoot();
        // If no scene exists or it is already not visible, nothing changes and the status keeps
        // its value.
        if (sceneRoot == null || sceneRoot.getVisibility() != View.VISIBLE) return;
            sceneRoot.setVisibility(View.GONE);
            status = Status.HIDE;
        // LISTEN marks the hidden state; refreshLiveVideoState reports the same action while
        // hidden.
        liveVideoLifecycleCallback.onLiveVideoStateCallback(LiveAction.LISTEN);
        liveVideoLifecycleCallback.onLivePlayerViewEnterBackground();
    }

    public void closePanel() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!isInit()) {
                    return;
                }
                closePanelInternal();
            }
        });
    }

    /**
     * The status becomes CLOSE even when disposal throws; the failure is reported instead of
     * rethrown.
     */
    private void closePanelInternal() {
        try {
            ViewScene sceneRoot = mayFindSceneRoot();
            if (sceneRoot != null) {
                sceneRoot.doDispose();
                // Clearing the reference makes mayFindSceneRoot return null, so the next open
                // builds a new scene.
                sceneRootWeakReference = null;
                liveVideoLifecycleCallback.onLiveVideoStateCallback(LiveAction.OPEN);
                liveVideoLifecycleCallback.onLiveViewClosed();
            }
            // Cleared here and loaded again by LiveResources.init on the next successful
            // openLivePanel.
            LiveResources.clear();
        } catch (Throwable t) {
            TrackReporter.report("live_video.force_close.custom", new TrackParams().put("error", t.getMessage()).build());
        }
        status = Status.CLOSE;
    }

    /**
     * Prefers the activity given to openLivePanel, then SceneLifecycle's current activity; returns
     * null if both have been collected or never set.
     */
    public Activity getTargetActivity() {
        if (targetActivity != null && targetActivity.get() != null)
            return targetActivity.get();
        if (SceneLifecycle.getInstance().currActRef != null && SceneLifecycle.getInstance().currActRef.get() != null)
            return SceneLifecycle.getInstance().currActRef.get();
        return null;
    }

    /**
     * Runs the wrapped task at once when already on the main looper, and otherwise queues it on
     * the main handler.
     */
    public void post(Runnable runnable) {
        GuardRunnable guardRunnable = new GuardRunnable(runnable);
        if (runnable == null) return;
        if (Looper.myLooper() == mainHandler.getLooper()) {
            guardRunnable.run();
        } else {
            mainHandler.post(guardRunnable);
        }
    }

    public void refreshLiveVideoState(final String cpServerId, final String cpServerName, final String roleId, final String roleName) {
        this.cpServerId = cpServerId;
        this.cpServerName = cpServerName;
        this.roleId = roleId;
        this.roleName = roleName;
        if (!enableOpenFromFeatureFlag()) {
            liveVideoLifecycleCallback.onLiveVideoStateCallback(LiveAction.CLOSE);
            return;
        }
        // The init request is sent with an empty parameter map.
        HashMap<String, Object> param = new HashMap<>();
        new LivePanelModel().cardInitExecute(param, new ModelCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The parsed response replaces the previous data, and canOpenFromCache and every
                // getter below read it.
                liveInitBean = new Gson().fromJson(result, LiveInitBean.class);
                // Hidden maps to LISTEN and open maps to OPEN; otherwise the server's
                // show_entrance decides between OPEN and CLOSE.
                if (isHidden()) {
                    //onLiveVideoStateCallback 如果直播框是缩小状态 状态设为LISTEN直播中
                    liveVideoLifecycleCallback.onLiveVideoStateCallback(LiveAction.LISTEN);
                } else if (isOpened()) {
                    liveVideoLifecycleCallback.onLiveVideoStateCallback(LiveAction.OPEN);
                } else {
                    liveVideoLifecycleCallback.onLiveVideoStateCallback(liveInitBean.isShow_entrance() ? LiveAction.OPEN : LiveAction.CLOSE);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // On failure the previously cached liveInitBean is kept, so an earlier successful
                // response still drives opening.
                if (isHidden()) {
                    //onLiveVideoStateCallback 如果直播框是缩小状态 状态设为LISTEN直播中
                    liveVideoLifecycleCallback.onLiveVideoStateCallback(LiveAction.LISTEN);
                } else {
                    liveVideoLifecycleCallback.onLiveVideoStateCallback(LiveAction.CLOSE);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //不需要
    }

    @Override
    public void onActivityStarted(Activity activity) {
        //不需要
    }

    @Override
    public void onActivityResumed(Activity activity) {
        //不需要
    }

    @Override
    public void onActivityPaused(Activity activity) {
        //不需要
    }

    @Override
    public void onActivityStopped(Activity activity) {
        //不需要
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        //不需要
    }

    /**
     * Closes only when the destroyed activity is the same instance as the target. Any throwable is
     * swallowed so lifecycle dispatch to other listeners continues.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            if (activity == null) return;
            if (targetActivity == null) return;
            if (targetActivity.get() == null) return;
            if (activity == targetActivity.get()) {
                closePanel();
            }
        } catch (Throwable ignored) {
        }
    }

    //从后台回来显示出来
    public boolean reopenLiveVideoFromBackground() {
        // Returning true means the restore was queued; the posted task checks again and does
        // nothing if the scene is gone or already visible.
        if (!isHidden()) return false;
        if (getTargetActivity() == null) return false;
        post(new Runnable() {
            @Override
            public void run() {
                LiveSceneRoot sceneRoot = mayFindSceneRoot();
                if (sceneRoot == null || sceneRoot.getVisibility() == View.VISIBLE) {
                    return;
                }
                sceneRoot.setVisibility(View.VISIBLE);
                BLivePanel.this.status = Status.OPEN;
                liveVideoLifecycleCallback.onLiveVideoStateCallback(LiveAction.OPEN);
            }
        });
        return true;
    }

    /**
     * Reads the activity again because it may have been collected between the post and this run.
     */
    private void openLivePanelInternal() {
        if (targetActivity == null) {
            return;
        }
        Activity activity = targetActivity.get();
        if (activity == null) {
            return;
        }
        try {
            SceneRoot sceneRoot = mayFindSceneRoot();
            // A hidden panel that still has its scene is shown again in place, without the
            // landscape check.
            if (sceneRoot != null && isHidden()) {
                sceneRoot.setVisibility(View.VISIBLE);
                BLivePanel.this.status = Status.OPEN;
                liveVideoLifecycleCallback.onLiveVideoStateCallback(LiveAction.OPEN);
                return;
            }
            // Portrait is checked again because the orientation can change before this posted task
            // runs.
            if (!Utils.isLandscape(activity)) {
                //只能由横屏打开
                GameToast.showToast(LiveResources.getString("live_orientation_open"));
                return;
            }
            this.status = Status.OPEN;
            liveVideoLifecycleCallback.onLiveVideoStateCallback(LiveAction.OPEN);

            //懒加载
            if (sceneRoot != null) {

                // An existing scene that is not being restored is disposed, so the lookup below
                // finds none and a fresh scene is built.
                closePanelInternal();
            }
            sceneRoot = mayFindSceneRoot();
            if (sceneRoot == null) {
                sceneRoot = createBLiveScene(activity);

            }
            // The scene fills the whole activity, so its own layout places the panel, for example
            // at the stored origins.
            sceneRoot.showOnActivity(activity, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } catch (Throwable t) {
            // Any failure while building or attaching is reported, and the panel is then closed
            // through the posted path.
            TrackReporter.report("live_video.force_close.custom", new TrackParams().put("close", t.getMessage()).build());
            closePanel();
        }
    }

    private LiveSceneRoot mayFindSceneRoot() {
        if (sceneRootWeakReference != null && sceneRootWeakReference.get() != null) {
            return sceneRootWeakReference.get();
        }
        return null;
    }

    /**
     * Only a weak reference is kept, so the scene stays alive only while something else holds it
     * strongly.
     */
    public LiveSceneRoot createBLiveScene(Context context) {

        LiveSceneRoot sceneRoot = new LiveSceneRoot(context);
        this.sceneRootWeakReference = new WeakReference<>(sceneRoot);
        return sceneRoot;
    }

    // true Live_auth 中有值 且 follow_enable = true
    public boolean enableFollow() {
        // Returns false when no init data has arrived or it carries no auth section.
        return liveInitBean != null && liveInitBean.getLive_auth() != null && liveInitBean.getLive_auth().isFollow_enable();
    }

    //刷新内存中的直播间关注状态
    public void setFollowStatus(boolean followEnable) {
        if (liveInitBean != null && liveInitBean.getLive_auth() != null) {
            // Changes only the cached copy; the next successful refresh replaces it with server
            // data.
            liveInitBean.getLive_auth().setFollow_enable(followEnable);

        }
    }

    //直播间状态轮询间隔
    public int getLiveStateTimeInterval() {
        // Returns 0 when no init data has arrived yet.
        return liveInitBean != null ? liveInitBean.getLive_state_time_interval() : 0;
    }

    //我的 过滤
    public List<BLiveIdNameBean> getMyFilterList() {
        // This getter and the two below return null when either the init data or its filter
        // section is missing.
        return liveInitBean != null && liveInitBean.getLive_list_filter() != null ? liveInitBean.getLive_list_filter().getMy_filter_list() : null;
    }

    //赛季
    public List<BLiveIdNameBean> getSeasonList() {
        return liveInitBean != null && liveInitBean.getLive_list_filter() != null ? liveInitBean.getLive_list_filter().getSeason_list() : null;
    }

    //卡片类型
    public List<BLiveIdNameBean> getCardType() {
        return liveInitBean != null && liveInitBean.getLive_list_filter() != null ? liveInitBean.getLive_list_filter().getCard_type() : null;
    }

    //举报原因
    public List<LiveInitBean.LiveReportListDTO> getReportList() {
        // Returns null before any successful refresh.
        return liveInitBean != null ? liveInitBean.getLive_report_list() : null;
    }

}
