/*
 * Hosts a live-stream web page inside a web container and polls a model for the room's live state
 * until the room closes. setLiveUrl stores the URL and appends player flags, startLive loads it,
 * and reloadLiveState posts a delayed cardStateExecute call on mainHandler. Results come back
 * through onSuccess or onFailure, which either schedule the next poll or stop playback and notify
 * the close callback. checkIllegalState gates every poll on isClosed, roomId, isLiving and
 * isEnterBackground, while host activity stop and resume toggle isEnterBackground. close() ends
 * polling for good and unregisters from SceneLifecycle.
 */
package com.calvalio.blive;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.blive.callback.LiveH5CloseCallback;
import com.calvalio.blive.callback.LiveH5CloseCallbackWrapper;
import com.calvalio.blive.lifecycle.SceneLifecycle;
import com.calvalio.blive.lifecycle.SceneLifecycleCallback;
import com.calvalio.blive.mvp.LivePanelModel;
import com.calvalio.blive.utils.GameToast;
import com.calvalio.webcontainer.CommonWebView;

import org.json.JSONObject;

/**
 * 用来做直播的view
 */
public class LiveH5View extends CommonWebView implements ModelCallback, SceneLifecycleCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs the live-state query; it reports back to this view through onSuccess, onFailure and
     * onComplete.
     */
    public final LivePanelModel livePanelModel;

    /** 直播间id **/
    public String roomId;

    public LiveH5View(Context context) {
        this(context, null);
    }

    public LiveH5View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers with the SceneLifecycle singleton so onHostResumed and onHostStopped are
     * delivered; only close() removes that registration.
     */
    public LiveH5View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showToolbar(false);
        livePanelModel = new LivePanelModel();
        getWebView().setBackgroundColor(Color.TRANSPARENT);
        showErrorView(true);
        updateHardware();
        SceneLifecycle.getInstance().addLifecycleCallbacks(this);
        getWebView().setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling runs only when the config enables it.
                return !BLivePanel.getInstance().configProvider.enablePlayerLongClick();
            }
        });

    }

    public static final String EMPTY_URL = "about:blank";

    public String liveUrl;
    /**
     * The URL actually loaded by startLive, kept so a repeated startLive with the same URL does
     * nothing.
     */
    public String livingUrl;

    public Uri liveUri;

    public boolean isLiving() {
        return isLiving;
    }

    public boolean isLiving = false;

    public boolean isWifiClicked = false;

    /**
     * Set while the target activity is stopped; it blocks polling until onHostResumed clears it.
     */
    public boolean isEnterBackground = false;

    /**
     * isClosed is never reset and mainHandler is nulled, so reloadLiveState returns early from
     * then on and the view cannot poll again.
     */
    public void close() {
        isClosed = true;
        SceneLifecycle.getInstance().removeLifecycleCallbacks(this);
        final WebView webView = getWebView();
        if (webView != null) {
            webView.destroy();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        roomId = null;
        liveUrl = null;
        livingUrl = null;
    }

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean isClosed = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch counts as user interaction, so a later setLiveUrl turns on autoplay even
        // without Wi-Fi.
        if (!isWifiClicked) {
            isWifiClicked = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public LiveH5View setLiveUrl(final String liveUrl, final String roomId) {
        if (TextUtils.isEmpty(liveUrl)) {
            return this;
        }
        if (liveUrl.equals(this.liveUrl)) {
            return this;
        }
        this.liveUrl = liveUrl;
        liveUri = Uri.parse(liveUrl);
        // Autoplay is on when the active network is connected Wi-Fi or the user has already
        // touched the view.
        final boolean autoplay = isWifiConnected() || isWifiClicked;
        enableAutoplay(autoplay).enableFullScreen(false).enableSend(false).enableQuality(false);
        this.roomId = roomId;
        return this;
    }

    public LiveH5View enableAutoplay(boolean enable) {
        // liveUri is null until setLiveUrl runs or after stopLive, so every enable* call before
        // then is a no-op.
        if (liveUri != null) {
            // appendQueryParameter adds a parameter rather than replacing it, so a second call
            // leaves two autoplay entries in the URL.
            liveUri = liveUri.buildUpon().appendQueryParameter("autoplay", enable ? "1" : "0").build();
            liveUrl = liveUri.toString();
        }
        return this;
    }

    private boolean isWifiConnected() {
        final ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the method reports no Wi-Fi.
        final NetworkInfo network = cm.getActiveNetworkInfo();
        if (network == null) {
            return false;
        }
        if (network.getType() == ConnectivityManager.TYPE_WIFI && network.isConnected()) {
            return true;
        }
        return false;
    }

    public LiveH5View enableCtxMenu(boolean enable) {
        if (liveUri != null) {
            liveUri = liveUri.buildUpon().appendQueryParameter("ctxMenu", enable ? "1" : "0").build();
            liveUrl = liveUri.toString();
        }
        return this;
    }

    public LiveH5View enableMute(boolean enable) {
        if (liveUri != null) {
            liveUri = liveUri.buildUpon().appendQueryParameter("mute", enable ? "1" : "0").build();
            liveUrl = liveUri.toString();
        }
        return this;
    }

    /**
     * Returns true only when the first value of the named parameter is exactly "1"; no URI, a
     * missing parameter or any exception gives false.
     */
    public boolean enableParameter(String name) {
        try {
            if (liveUri != null) {
                return "1".equals(liveUri.getQueryParameter(name));
            }
        } catch (Throwable e) {
            //ignore
        }
        return false;
    }

    public LiveH5View enableSend(boolean enable) {
        if (liveUri != null) {
            liveUri = liveUri.buildUpon().appendQueryParameter("send", enable ? "1" : "0").build();
            liveUrl = liveUri.toString();
        }
        return this;
    }

    public LiveH5View enableQuality(boolean enable) {
        if (liveUri != null) {
            liveUri = liveUri.buildUpon().appendQueryParameter("quality", enable ? "1" : "0").build();
            liveUrl = liveUri.toString();
        }
        return this;
    }

    public LiveH5View enableFullScreen(boolean enable) {
        if (liveUri != null) {
            liveUri = liveUri.buildUpon().appendQueryParameter("fullscreen", enable ? "1" : "0").build();
            liveUrl = liveUri.toString();
        }
        return this;
    }

    public void startLive() {
        if (TextUtils.isEmpty(liveUrl)) {
            return;
        }

        // Loading the same URL twice is skipped, which also prevents a second poll chain from
        // starting.
        if (liveUrl.equals(livingUrl)) {
            return;
        }
        isLiving = true;
        loadUrl(liveUrl);
        livingUrl = liveUrl;
        // Pending polls are cleared before a new one is scheduled, so only one chain runs for the
        // new URL.
        mainHandler.removeCallbacksAndMessages(null);
        reloadLiveState();
    }

    public void stopLive() {
        // The blank page halts playback. Clearing roomId and isLiving makes checkIllegalState
        // fail, so a runnable already posted returns without querying and the chain ends.
        loadUrl(EMPTY_URL);
        roomId = null;
        liveUrl = null;
        livingUrl = null;
        liveUri = null;
        isLiving = false;
        isEnterBackground = false;
    }

    public void updateHardware() {
        if (BLivePanel.getInstance().configProvider.enableHardware()) {
            getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public LiveH5CloseCallback liveH5CloseCallback;

    public void setLiveH5CloseCallback(final LiveH5CloseCallback liveH5CloseCallback) {
        // The wrapper receives the caller's callback; closeReason is always invoked on the
        // wrapper.
        this.liveH5CloseCallback = new LiveH5CloseCallbackWrapper(liveH5CloseCallback);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onFailure(String msg, int code) {
        // Any model failure simply retries after another interval.
        reloadLiveState();
    }

    @Override
    public void onSuccess(Object result) {
        // The cast expects the model to deliver a String; anything else throws here, outside the
        // JSON try block.
        onSuccess((String) result);
    }

    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            final String liveState = object.optString("live_state");
            final boolean inAllowedLivingTime = object.optBoolean("in_allowed_living_time");
            final String roomId = object.optString("roomId");
            // A response for a different room, or one that arrives after stopLive cleared roomId,
            // is dropped without scheduling another poll.
            if (this.roomId == null || !this.roomId.equals(roomId)) {
                return;
            }
            // Polling continues only while in_allowed_living_time is true and live_state is "0".
            // Missing keys read as "" and false, so they take the stop path.
            if (inAllowedLivingTime && "0".equals(liveState)) {
                reloadLiveState();
            } else {
                GameToast.showToast("直播间即将关闭");
                if (mainHandler != null) {
                    mainHandler.removeCallbacksAndMessages(null);
                }
                stopLive();

                if (liveH5CloseCallback != null) {
                    // The first argument is true when the stop came from being outside the allowed
                    // time. Example: {"live_state":"0","in_allowed_living_time":false} gives
                    // closeReason(true, "0").
                    liveH5CloseCallback.closeReason(!inAllowedLivingTime, liveState);
                }
            }
        } catch (Throwable e) {
            // Malformed JSON is treated like a failure and retried.
            reloadLiveState();
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * Each successful live response schedules the next query, which forms a repeating poll. State
     * is checked when scheduling and again when the runnable fires, because stopLive, close or
     * backgrounding can happen during the delay.
     */
    public void reloadLiveState() {
        if (mainHandler == null) {
            return;
        }
        if (checkIllegalState()) {
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkIllegalState()) {
                    return;
                }
                livePanelModel.cardStateExecute(roomId, LiveH5View.this);
            }
        }, getIntervalDuration());

    }

    private boolean checkIllegalState() {
        if (isClosed) {
            return true;
        }
        if (TextUtils.isEmpty(roomId)) {
            return true;
        }
        if (!isLiving) {
            return true;
        }
        if (isEnterBackground) {
            return true;
        }
        return false;
    }

    /**
     * 获取间隔时间
     **/
    public int getIntervalDuration() {
        // A positive panel interval is in seconds and converted to milliseconds, so 5 becomes 5000
        // ms. Otherwise the configured duration is passed to postDelayed unchanged, as
        // milliseconds.
        final int timeInterval = BLivePanel.getInstance().getLiveStateTimeInterval();
        return timeInterval > 0 ? timeInterval * 1000 : BLivePanel.getInstance().configProvider.getLivePanelStateCheckDuration();
    }

    @Override
    public void onHostResumed(Activity activity) {
        try {
            // Only the panel's target activity matters; other activities' lifecycle events are
            // ignored.
            if (BLivePanel.getInstance().getTargetActivity() == activity) {
                isEnterBackground = false;
                // A poll still queued from before the stop is dropped, so only one chain runs.
                if (mainHandler != null) {
                    mainHandler.removeCallbacksAndMessages(null);
                }
                reloadLiveState();
                if (getWebView() != null) {
                    getWebView().onResume();
                }
            }
        } catch (Throwable throwable) {
            // Errors are reported to tracking rather than propagated to the lifecycle dispatcher.
            TrackReporter.report("live_video.panel.error",
                    new TrackParams()
                            .put("page", LiveH5View.class.getSimpleName())
                            .put("message", throwable.getMessage())
                            .put("func", "resume")
                            .build());
        }
    }

    @Override
    public void onHostStopped(Activity activity) {
        try {

            if (BLivePanel.getInstance().getTargetActivity() == activity) {
                // Polling is not cancelled here: a queued runnable sees the flag and returns, and
                // onHostResumed restarts the chain.
                isEnterBackground = true;
                if (getWebView() != null) {
                    getWebView().onPause();
                }
            }
        } catch (Throwable throwable) {
            TrackReporter.report("live_video.panel.error",
                    new TrackParams()
                            .put("page", LiveH5View.class.getSimpleName())
                            .put("message", throwable.getMessage())
                            .put("func", "resume")
                            .build());
        }
    }

    /**
     * App-wide foreground changes are ignored; only the target activity's resume and stop drive
     * polling.
     */
    @Override
    public void onHostEnterForeground() {

    }

    /**
     * App-wide background changes are likewise ignored, since onHostStopped already pauses the
     * WebView and polling.
     */
    @Override
    public void onHostEnterBackground() {

    }
}
