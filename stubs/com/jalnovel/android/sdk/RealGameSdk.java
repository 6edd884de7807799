package com.jalnovel.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.base.apm.Apm;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.blive.BLivePanel;
import com.calvalio.blive.BLiveService;
import com.calvalio.pub.modules.util.LoginTracker;
import com.calvalio.pub.pluginlistener.SkynetPluginListener;
import com.calvalio.pub.provider.BLiveConfigProvider;
import com.calvalio.pub.task.CobblerInitTask;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.base.IJalnoVel;
import com.jalnovel.android.main.shell.callback.ExiterListener;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.OrderListListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.model.ChannelInfo;
import com.jalnovel.android.main.shell.model.GameData;
import com.jalnovel.android.main.shell.model.HistoryOrderModel;
import com.jalnovel.android.main.shell.model.LegacyGameInfo;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.PayResult;
import com.jalnovel.android.main.shell.model.TrackType;
import com.jalnovel.android.main.shell.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the real sign-in and billing SDK that GameSdkRealGamaSdkFactory finds. At application
 * start it starts the SDK's parts. It signs in a local player, logging the login as its login
 * screens would, answers every payment as unpaid (only a test's own setPaid call changes that), and
 * keeps the orders that were paid for the order history. Exit asks the player to confirm.
 * Callbacks arrive on the main thread.
 */
public class RealGameSdk implements IJalnoVel {

    private static final String TAG = "RealGameSdk";

    private static boolean paid;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<HistoryOrderModel> paidOrders = new ArrayList<>();
    private final Map<String, String> gameExtraInfo = new HashMap<>();
    static Application application;
    private UserListener userListener;
    private User user;

    /**
     * Lets a test play a billing service that completes payments.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Whether the app of that package is installed on this device.
     */
    static boolean installed(String packageName) {
        try {
            application.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    private String stored(Context context, String key, String fresh) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(key)) {
            prefs.edit().putString(key, fresh).apply();
        }
        return prefs.getString(key, fresh);
    }

    @Override
    public void attachBaseContext(Context base) {
    }

    /**
     * Starts the SDK's parts as the real SDK does at application start: the router's services,
     * the live panel, the hot-patch start-up task and the APM listener.
     */
    @Override
    public void onApplicationCreated(Application application) {
        RealGameSdk.application = application;
        Router.getInstance().register("/gsc_log_interface_library/LogInterface", new RealLogService());
        Router.getInstance().register("/auth/user_info_service", (UserInfoService) this::userInfo);
        Router.getInstance().register("/blive/live_service", new BLiveService());
        BLivePanel.getInstance().init(application, new BLiveConfigProvider());
        new CobblerInitTask().run();
        Apm.getInstance().start(new SkynetPluginListener(application));
    }

    private UserInfoModel userInfo() {
        User current = user;
        if (current == null) {
            return null;
        }
        UserInfoModel info = new UserInfoModel();
        info.uid = current.uid;
        info.game_open_id = current.channelUid;
        info.uname = current.userName;
        info.username = current.userName;
        return info;
    }

    @Override
    public void init(Activity activity, InitListener listener) {
        if (listener != null) {
            main.post(listener::onSuccess);
        }
    }

    @Override
    public void login(Activity activity) {
        login(activity, 0);
    }

    @Override
    public void login(Activity activity, int type) {
        String uid = stored(activity, "uid", String.valueOf(10000000 + new Random().nextInt(90000000)));
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.init(activity);
        User signedIn = new User(uid, "player_" + uid, channelInfo.getGlobalChannelId(), UUID.randomUUID().toString());
        signedIn.channelLoginType = String.valueOf(type);
        signedIn.channelUid = uid;
        String loginType = String.valueOf(type);
        LoginTracker.reportOauthLogin("login_page", false, loginType, null);
        LoginTracker.reportOauthLogin("login_button", true, loginType, null);
        user = signedIn;
        LoginTracker.reportOauthLogin("session_change", false, loginType, "success");
        LoginTracker.reportUserLog("login", "login_page", "success", userInfo(), "0", "ok");
        main.post(() -> {
            if (userListener != null) {
                userListener.onLoginSuccess(signedIn);
            }
        });
    }

    @Override
    public ChannelInfo getChannelInfo() {
        return null;
    }

    @Override
    public void setUserListener(UserListener listener) {
        userListener = listener;
    }

    @Override
    public String getDeviceId(Activity activity) {
        return stored(activity, "device_id", UUID.randomUUID().toString());
    }

    /**
     * No advertising service stands behind this stand-in, so there is no advertising id.
     */
    @Override
    public String getAdInfo(Activity activity) {
        return null;
    }

    @Override
    public void logout(Activity activity) {
        user = null;
        main.post(() -> {
            if (userListener != null) {
                userListener.onLogout();
            }
        });
    }

    @Override
    public void switchUser(Activity activity) {
        user = null;
        main.post(() -> {
            if (userListener != null) {
                userListener.onSwitchAccount();
            }
        });
        login(activity);
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, PayListener listener) throws IllegalStateException {
        if (!paid) {
            main.post(() -> listener.onFailed(new JalnoVelError(-2, "order " + orderInfo.outTradeNo + " unpaid")));
            return;
        }
        String bsTradeNo = "bs" + System.currentTimeMillis() + paidOrders.size();
        paidOrders.add(new HistoryOrderModel(orderInfo.outTradeNo, bsTradeNo, orderInfo.productId, orderInfo.amount, System.currentTimeMillis()));
        main.post(() -> listener.onSuccess(new PayResult(orderInfo.outTradeNo, bsTradeNo)));
    }

    @Override
    public void createRole(Activity activity, String roleId, String roleName, String serverId, String serverName) {
        Log.i(TAG, "createRole " + new GameData.Role(roleId, roleName, serverId, serverName));
    }

    @Override
    public void notifyZone(Activity activity, String zoneId, String zoneName, String serverId, String serverName) {
        Log.i(TAG, "notifyZone zone=" + zoneId + "/" + zoneName + " role=" + serverId + "/" + serverName);
    }

    @Override
    public void notifyGameData(Activity activity, GameData gameData) {
        Log.i(TAG, "notifyGameData " + gameData);
    }

    @Override
    public void exit(Activity activity, ExiterListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", (dialog, which) -> listener.onExit())
                .setNegativeButton("取消", (dialog, which) -> listener.onCancel())
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }

    @Override
    public void getUserInfo(UserInfoListener listener) {
        User current = user;
        main.post(() -> {
            if (current != null) {
                listener.onSuccess(current);
            } else {
                listener.onFailed(new JalnoVelError(-1, "not logged in"));
            }
        });
    }

    /**
     * Answers with the orders this SDK saw paid, as JSON under "data".
     */
    @Override
    public void queryOfficialPayDetails(Activity activity, JalnoVelListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("data", paidOrders.toString());
        main.post(() -> listener.onSuccess(bundle));
    }

    /**
     * The page token is the index of the first order of the page; "START" asks for the first page.
     */
    @Override
    public void queryHistoryOrders(Activity activity, int page, int pageSize, String queryType, OrderListListener listener) {
        int from;
        try {
            from = "START".equals(queryType) ? 0 : Integer.parseInt(queryType);
        } catch (NumberFormatException e) {
            main.post(() -> listener.onFailed(new JalnoVelError(-1, "bad page token " + queryType)));
            return;
        }
        if (pageSize <= 0 || from < 0 || from > paidOrders.size()) {
            main.post(() -> listener.onFailed(new JalnoVelError(-1, "bad page " + from + "/" + pageSize)));
            return;
        }
        int to = Math.min(paidOrders.size(), from + pageSize);
        List<HistoryOrderModel> pageOrders = new ArrayList<>(paidOrders.subList(from, to));
        String next = to < paidOrders.size() ? String.valueOf(to) : "";
        main.post(() -> listener.onSuccess(pageOrders, !next.isEmpty(), next));
    }

    @Override
    public void openUri(String action, JalnoVelListener listener) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (application.getPackageManager().resolveActivity(intent, 0) == null) {
            main.post(() -> listener.onFailed(new JalnoVelError(-1, "no app can open " + action)));
            return;
        }
        application.startActivity(intent);
        Bundle bundle = new Bundle();
        bundle.putString("data", action);
        main.post(() -> listener.onSuccess(bundle));
    }

    @Override
    public void showUserProtocol(Activity activity, int protocolType) {
        showProtocol(activity, "用户协议", protocolType);
    }

    @Override
    public void showPrivacyProtocol(Activity activity, int protocolType) {
        showProtocol(activity, "隐私政策", protocolType);
    }

    private void showProtocol(Activity activity, String title, int area) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(title + "（区服 " + area + "）")
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * No store stands behind this stand-in, so there is never a subscription to manage.
     */
    @Override
    public void manageSub(Activity activity, String subType) {
        Toast.makeText(activity, "未订阅：" + subType, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setGameExtraInfo(Map<String, String> gameExtraInfo) {
        this.gameExtraInfo.putAll(gameExtraInfo);
        Log.i(TAG, "gameExtraInfo " + this.gameExtraInfo);
    }

    @Override
    public LegacyGameInfo getLegacyGameInfo(Activity activity) {
        return null;
    }

    @Override
    public void trackEvent(Context context, TrackType eventType, String eventName, String eventCategory, String eventLabel, Map<String, Object> extras) {
        Log.i(TAG, "track " + eventType + " " + eventName + " category=" + eventCategory + " label=" + eventLabel + " " + extras);
    }

    @Override
    public void trackEvent(Context context, TrackType eventType, String eventName, Map<String, Object> extras) {
        Log.i(TAG, "track " + eventType + " " + eventName + " " + extras);
    }

    @Override
    public void openWebContainer(Context context, String url, boolean fullscreen, Map<String, String> params, boolean isFinish, JalnoVelListener listener) {
        WebContainerActivity.open(context, url, fullscreen, isFinish, listener);
    }

    @Override
    public void onCreate(Activity activity, Bundle saveInstanceState) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onSplashConfigurationChanged(Activity activity, Configuration configuration) {
    }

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

    @Override
    public void onSplashStop(Activity activity) {
    }
}
