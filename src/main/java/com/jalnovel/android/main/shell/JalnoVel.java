/*
 * Singleton facade over the game SDK implementation that GameSdkRealGamaSdkFactory supplies once,
 * when getInstance first runs. init should come first: it builds local ChannelInfo and
 * LegacyGameInfo from the activity, which getChannelInfo and getLegacyGameInfo return whenever the
 * implementation gives null, and it reports failure to the listener when there is no
 * implementation. Lifecycle callbacks, login, logout, history queries and exit are handed to
 * Activity.runOnUiThread and dropped when the activity is null; the other forwarding methods run
 * on the caller's thread. With no implementation most calls do nothing, getDeviceId and getAdInfo
 * return null, and the splash hooks never forward anything.
 */
package com.jalnovel.android.main.shell;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.base.IJalnoVel;
import com.jalnovel.android.main.shell.bridge.GameSdkRealGamaSdkFactory;
import com.jalnovel.android.main.shell.callback.ExiterListener;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.OrderListListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.model.ChannelInfo;
import com.jalnovel.android.main.shell.model.GameData;
import com.jalnovel.android.main.shell.model.LegacyGameInfo;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.TrackType;

import java.util.Map;

public class JalnoVel implements IJalnoVel {

    /**
     * Fallback channel data, null until init runs; getChannelInfo overwrites it with the
     * implementation's value whenever that value is non-null, so it then keeps the last non-null
     * one.
     */
    private ChannelInfo channelInfo;

    /**
     * Fallback game info with the same lifecycle as channelInfo, refreshed by getLegacyGameInfo.
     */
    private LegacyGameInfo legacyGameInfo;

    /**
     * Null when the factory returned no implementation; each method checks it before delegating
     * instead of failing.
     */
    private IJalnoVel mJalnoVel = null;

    /**
     * Lazy holder: the JVM runs the private constructor once, on the first getInstance call, even
     * if several threads call it at once.
     */
    private static final class InstanceHolder {
        static final JalnoVel instance = new JalnoVel();
    }

    public static JalnoVel getInstance() {
        return InstanceHolder.instance;
    }

    private JalnoVel() {
        // The factory is asked only here, so its answer is fixed for this instance's lifetime.
        mJalnoVel = GameSdkRealGamaSdkFactory.getInstance().getRealGameSdk();
    }

    @Override
    public void init(Activity activity, final InitListener listener) {

        // Both fallbacks are built before mJalnoVel is checked, so getChannelInfo and
        // getLegacyGameInfo return them even when no implementation exists.
        channelInfo = new ChannelInfo();
        channelInfo.init(activity);

        legacyGameInfo = new LegacyGameInfo();
        legacyGameInfo.init(activity);

        // Forwarded on the caller's thread; with no implementation and a null listener the failure
        // is not reported at all, and otherwise onFailed gets code -101 with an empty message.
        if (null != mJalnoVel) {
            mJalnoVel.init(activity, listener);
        } else if (null != listener) {
            // no real SDK implementation available
            listener.onFailed(new JalnoVelError(-101, ""));
        }
    }

    @Override
    public void onCreate(final Activity activity, final Bundle bundle) {

        // A null activity ends the call silently because runOnUiThread needs it; the same guard
        // opens every UI-thread method below.
        if (null == activity) {
            return;
        }

        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts
        // it, so the implementation may see the callback after this method has returned; mJalnoVel
        // is checked inside the task.
        activity.runOnUiThread(() -> {
            if (null != mJalnoVel) {
                mJalnoVel.onCreate(activity,bundle);
            } } );
    }

    @Override
    public void onStart(final Activity activity) {

        if (null == activity) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (null != mJalnoVel) {
                mJalnoVel.onStart(activity);
            } } );
    }

    @Override
    public void onResume(final Activity activity) {

        if (null == activity) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (null != mJalnoVel) {
                mJalnoVel.onResume(activity);
            } } );
    }

    @Override
    public void onPause(final Activity activity) {

        if (null == activity) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (null != mJalnoVel) {
                mJalnoVel.onPause(activity);
            } } );
    }

    @Override
    public void onStop(final Activity activity) {

        if (null == activity) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (null != mJalnoVel) {
                mJalnoVel.onStop(activity);
            } } );
    }

    @Override
    public void onRestart(final Activity activity) {

        if (null == activity) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (null != mJalnoVel) {
                mJalnoVel.onRestart(activity);
            } } );
    }

    @Override
    public void onDestroy(final Activity activity) {

        if (null == activity) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (null != mJalnoVel) {
                mJalnoVel.onDestroy(activity);
            } } );
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent intent) {

        if (null == activity) {
            return;
        }

        // requestCode, resultCode and intent are captured by the task; the Intent is the same
        // object, not a copy, so changes the caller makes before the task runs are visible to the
        // implementation.
        activity.runOnUiThread(() -> {
            if (null != mJalnoVel) {
                mJalnoVel.onActivityResult(activity, requestCode, resultCode, intent);
            } } );
    }

    @Override
    public void onSaveInstanceState(final Activity activity, final Bundle bundle) {

        if (null == activity) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (null != mJalnoVel) {
                mJalnoVel.onSaveInstanceState(activity,bundle);
            } } );
    }

    @Override
    public void onNewIntent(final Activity activity, final Intent intent) {

        if (null == activity) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (null != mJalnoVel) {
                mJalnoVel.onNewIntent(activity, intent);
            } } );
    }

    @Override
    public void onConfigurationChanged(final Activity activity, final Configuration newConfig) {

        if (null == activity) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (null != mJalnoVel) {
                mJalnoVel.onConfigurationChanged(activity, newConfig);
            } } );
    }

    @Override
    public void onRequestPermissionsResult(final Activity activity, final int requestCode, final String[] permissions, final int[] grantResults) {

        if (null == activity) {
            return;
        }

        // The permissions and grantResults arrays are shared with the posted task by reference, so
        // altering them before it runs changes what the implementation receives.
        activity.runOnUiThread(() -> {
            if (null != mJalnoVel) {
                mJalnoVel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            } } );
    }

    @Override
    public void login(Activity activity) {

        if (null == activity) {
            return;
        }

        // A login request with a null activity is dropped before this point without any callback
        // from this class.
        activity.runOnUiThread(() -> {
            if (null != mJalnoVel) {
            mJalnoVel.login(activity);
        } } );
    }

    @Override
    public void login(final Activity activity, final int loginType) {

        if (null == activity) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (null != mJalnoVel) {
            mJalnoVel.login(activity, loginType);
        } } );
    }

    @Override
    public void getUserInfo(UserInfoListener listener) {
        // Unlike login, this runs on the caller's thread, and the listener is never called when
        // there is no implementation.
        if (null != mJalnoVel) {
            mJalnoVel.getUserInfo(listener);
        }
    }

    @Override
    public ChannelInfo getChannelInfo() {
        // The implementation's getChannelInfo is called twice, once to test and once to store.
        // Example: init caches channel A; if the implementation returns B, B replaces A and is
        // returned, and a later null from the implementation still returns B.
        if (null != mJalnoVel && null != mJalnoVel.getChannelInfo()) {
            channelInfo = mJalnoVel.getChannelInfo();
        }

        return channelInfo;
    }

    @Override
    public void logout(final Activity activity) {

        if (null == activity) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (null != mJalnoVel) {
            mJalnoVel.logout(activity);
        } } );
    }

    @Override
    public void switchUser(Activity activity) {
        // Forwarded directly on the caller's thread with no null-activity guard, unlike login and
        // logout.
        if (null != mJalnoVel) {
            mJalnoVel.switchUser(activity);
        }
    }

    @Override
    public void setUserListener(final UserListener userListener) {
        if (null != mJalnoVel) {
            mJalnoVel.setUserListener(userListener);
        }
    }

    @Override
    public void pay(final Activity activity, OrderInfo orderInfo, final PayListener payListener) throws IllegalStateException {
        // Runs on the caller's thread; this body throws nothing itself, so any
        // IllegalStateException in the declared clause comes from the implementation.
        if (null !=mJalnoVel){
            mJalnoVel.pay(activity,orderInfo,payListener);
        }

    }

    @Override
    public void queryOfficialPayDetails(Activity activity, final JalnoVelListener listener) {
        if (null != mJalnoVel){
            mJalnoVel.queryOfficialPayDetails(activity, listener);
        }
    }

    @Override
    public void manageSub(Activity activity, String subStatus) {
        if (null != mJalnoVel){
            mJalnoVel.manageSub(activity, subStatus);
        }
    }

    @Override
    public void queryHistoryOrders(final Activity activity, int page, int pageSize, String typeFrom,
                                   final OrderListListener listener) {
        if (null == activity) {
            return;
        }

        // page, pageSize and typeFrom are passed through unchanged; no range check happens here.
        activity.runOnUiThread(() -> {
            if (null != mJalnoVel){
            mJalnoVel.queryHistoryOrders(activity, page,pageSize, typeFrom, listener);
        } } );
    }

    @Override
    public void notifyZone(Activity activity, String zoneId, String zoneName, String roleId, String roleName) {
        if (null != mJalnoVel){
            mJalnoVel.notifyZone(activity, zoneId, zoneName, roleId, roleName);
        }
    }

    @Override
    public void createRole(Activity activity, String roleId, String roleName, String zoneId, String zoneName) {
        if (null != mJalnoVel){
            mJalnoVel.createRole(activity, roleId, roleName, zoneId, zoneName);
        }
    }

    @Override
    public String getDeviceId(Activity activity) {
        // Returns null when there is no implementation, so callers must handle null; getAdInfo
        // below does the same.
        if (null != mJalnoVel){
            return mJalnoVel.getDeviceId(activity);
        }
        return null;
    }

    @Override
    public String getAdInfo(Activity activity) {
        if (null != mJalnoVel){
            return mJalnoVel.getAdInfo(activity);
        }
        return null;
    }

    @Override
    public void trackEvent(Context context, TrackType trackType, String category, String action, String label, Map<String, Object> value) {
        // Both trackEvent overloads take a Context rather than an Activity and run on the caller's
        // thread.
        if (null != mJalnoVel){
            mJalnoVel.trackEvent(context, trackType, category, action, label, value);
        }
    }

    @Override
    public void showUserProtocol(Activity activity, int dialogType) {
        if (null != mJalnoVel){
            mJalnoVel.showUserProtocol(activity, dialogType);
        }
    }

    @Override
    public void showPrivacyProtocol(Activity activity, int dialogType) {
        if (null != mJalnoVel){
            mJalnoVel.showPrivacyProtocol(activity, dialogType);
        }
    }

    @Override
    public void exit(final Activity activity, ExiterListener exiterListener) {

        // With a null activity the exit request is dropped and exiterListener is never called.
        if (null == activity) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (null != mJalnoVel){
            mJalnoVel.exit(activity, exiterListener);
        } } );
    }

    @Override
    public void trackEvent(Context context, TrackType trackType, String eventName, Map<String, Object> valueMap) {
        if (null != mJalnoVel){
            mJalnoVel.trackEvent(context, trackType, eventName, valueMap);
        }
    }

    /**
     * Application-level hooks forward without a thread switch; calling either one creates the
     * singleton, and so asks the factory, if nothing has done so yet.
     */
    @Override
    public void attachBaseContext(Context base) {
        if (null != mJalnoVel) {
            mJalnoVel.attachBaseContext(base);
        }
    }

    @Override
    public void onApplicationCreated(Application application) {
        if (null != mJalnoVel) {
            mJalnoVel.onApplicationCreated(application);
        }
    }

    @Override
    public void openWebContainer(Context ctx, String url, boolean enableGestureNavigation, Map<String, String> header, boolean isPopup, JalnoVelListener listener) {
        if (null != mJalnoVel) {
            mJalnoVel.openWebContainer(ctx, url, enableGestureNavigation, header, isPopup, listener);
        }
    }

    @Override
    public void openUri(String uri, JalnoVelListener listener) {
        if (null != mJalnoVel) {
            mJalnoVel.openUri(uri, listener);
        }
    }

    @Override
    public void notifyGameData(Activity activity, GameData gameData) {
        if (null != mJalnoVel) {
            mJalnoVel.notifyGameData(activity, gameData);
        }
    }

    @Override
    public LegacyGameInfo getLegacyGameInfo(Activity activity) {
        // Same caching as getChannelInfo: the implementation is called twice with the same
        // activity, and a non-null result replaces the fallback built in init.
        if (null != mJalnoVel && null != mJalnoVel.getLegacyGameInfo(activity)) {
            legacyGameInfo = mJalnoVel.getLegacyGameInfo(activity);
        }
        return legacyGameInfo;
    }

    @Override
    public void setGameExtraInfo(Map<String, String> gameExtraInfo) {
        if (null != mJalnoVel) {
            mJalnoVel.setGameExtraInfo(gameExtraInfo);
        }
    }

    /**
     * The splash hooks from here to the end do not touch mJalnoVel, so the implementation never
     * receives splash callbacks through this class.
     */
    @Override
    public void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onSplashConfigurationChanged(Activity activity, Configuration configuration) {

    }

    /**
     * Always returns false, whatever the activity or bundle.
     */
    @Override
    public boolean onSplashCreate(Activity activity, Bundle bundle) {
        return false;
    }

    @Override
    public void onSplashDestroy(Activity activity) {

    }

    @Override
    public void onSplashNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onSplashPause(Activity activity) {

    }

    @Override
    public void onSplashRestart(Activity activity) {

    }

    @Override
    public void onSplashResume(Activity activity) {

    }

    @Override
    public void onSplashSaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onSplashStart(Activity activity) {

    }

    /**
     * Empty like the other splash hooks; onStop above is the forwarding counterpart.
     */
    @Override
    public void onSplashStop(Activity activity) {

    }
}
