/*
 * A demo screen that wires the JalnoVel SDK to buttons. onCreate initialises the SDK, installs a
 * user listener that keeps the current User, registers a live-video lifecycle callback and then
 * forwards onCreate. Each public handler that takes the tapped View makes one SDK call or opens
 * one demo screen. SDK results go into the result text through show. The stored user feeds the
 * pay, account-manager and live buttons. Every activity lifecycle, result and state callback is
 * forwarded to the SDK after super.
 */
package com.bilibili.excalibur;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.base.router.launcher.Router;
import com.bilibili.excalibur.accountmgr.AccountManagerActivity;
import com.bilibili.excalibur.cloudstorage.ArchiveActivity;
import com.bilibili.excalibur.google.GoogleProductActivity;
import com.bilibili.excalibur.misc.MiscActivity;
import com.bilibili.excalibur.relationship.RelationshipActivity;
import com.bilibili.excalibur.utils.JalnoVelDemoLogUtils;
import com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils;
import com.calvalio.base.model.LiveAction;
import com.calvalio.base.service.IBLiveService;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.JalnoVel;
import com.jalnovel.android.main.shell.callback.ExiterListener;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserStatusListener;
import com.jalnovel.android.main.shell.model.ChannelInfo;
import com.jalnovel.android.main.shell.model.GameData;
import com.jalnovel.android.main.shell.model.LegacyGameInfo;
import com.jalnovel.android.main.shell.model.TrackType;
import com.jalnovel.android.main.shell.model.User;

import java.util.HashMap;
import java.util.Map;

/**
 * The demo's main screen: one button per JalnoVel call that no other screen makes, each writing
 * what comes back into the result text, and one button per demo screen.
 */
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";
    /**
     * Fixed test server and role values, reused by notifyZone, createRole, gameData and openLive.
     */
    private static final String SERVER_ID = "test_server_id";
    private static final String SERVER_NAME = "test_server_name";
    private static final String ROLE_ID = "test_role_id";
    private static final String ROLE_NAME = "test_role_name";

    /**
     * The router path of the live service, looked up in onCreate and again in openLive.
     */
    private static final String LIVE_SERVICE = "/blive/live_service";

    private TextView tvResult;
    /**
     * Set on login or upgrade, and cleared on logout, account switch or an invalid account. While
     * it is null, the pay and account screens get null ids and openLive refuses.
     */
    private User user;
    /**
     * Set by openLive and cleared by the first lifecycle action after it, so only an answer to a
     * request opens or restores the panel.
     */
    private boolean liveRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JalnoVelDemoResourceUtils.getLayoutId(this, "activity_main"));
        tvResult = findViewById(JalnoVelDemoResourceUtils.getId(this, "tv_result"));
        // init reports through show; the user listener and the live registration below are
        // installed without waiting for it.
        JalnoVel.getInstance().init(this, new InitListener() {
            @Override
            public void onSuccess() {
                show("init: success");
            }

            @Override
            public void onFailed(JalnoVelError jalnoVelError) {
                show("init failed: " + jalnoVelError);
            }
        });
        // Every account event rewrites user, so user tracks the last event received.
        JalnoVel.getInstance().setUserListener(new UserStatusListener() {
            @Override
            public void onLoginSuccess(User loggedIn) {
                user = loggedIn;
                show("login: uid=" + loggedIn.uid + ", userName=" + loggedIn.userName + ", channelId=" + loggedIn.channelId);
            }

            @Override
            public void onLoginFailed(JalnoVelError jalnoVelError) {
                show("login failed: " + jalnoVelError);
            }

            @Override
            public void onUserUpgrade(User upgraded) {
                user = upgraded;
                show("user upgraded: uid=" + upgraded.uid);
            }

            @Override
            public void onLogout() {
                user = null;
                show("logout");
            }

            @Override
            public void onSwitchAccount() {
                user = null;
                show("switch account");
            }

            @Override
            public void onAccountInvalid() {
                user = null;
                show("account invalid");
            }
        });
        final IBLiveService live = (IBLiveService) Router.getInstance().build(LIVE_SERVICE).navigation();
        // Every action is shown, but only the first one after openLive acts. OPEN opens the panel
        // on this activity and LISTEN reopens it from the background; any other action just clears
        // the request.
        live.registerLiveVideoLifecycle(action -> {
            show("live: " + action);
            if (liveRequested) {
                // Cleared before acting, so a repeated action cannot act twice on one request.
                liveRequested = false;
                if (action == LiveAction.OPEN) {
                    live.openLiveVideo(this, null, null);
                } else if (action == LiveAction.LISTEN) {
                    live.reopenLiveVideoFromBackground();
                }
            }
        });
        // Forwarded last, after the listeners are in place.
        JalnoVel.getInstance().onCreate(this, savedInstanceState);
    }

    /**
     * Logs the result and replaces the result text, so only the latest result stays visible.
     */
    private void show(String result) {
        JalnoVelDemoLogUtils.d(TAG, result);
        tvResult.setText(result);
    }

    /**
     * Builds a listener that prefixes each of the three outcomes with the call name, e.g. "open
     * uri failed: " followed by the error.
     */
    private JalnoVelListener resultListener(final String call) {
        return new JalnoVelListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                show(call + ": " + bundle);
            }

            @Override
            public void onFailed(JalnoVelError jalnoVelError) {
                show(call + " failed: " + jalnoVelError);
            }

            @Override
            public void onError(JalnoVelError jalnoVelError) {
                show(call + " error: " + jalnoVelError);
            }
        };
    }

    /**
     * The outcome arrives through the user listener set in onCreate, not here.
     */
    public void login(View view) {
        JalnoVel.getInstance().login(this);
    }

    public void loginByType(View view) {
        // The same as login, but through the overload taking an int, here 1.
        JalnoVel.getInstance().login(this, 1);
    }

    public void logout(View view) {
        JalnoVel.getInstance().logout(this);
    }

    public void switchUser(View view) {
        JalnoVel.getInstance().switchUser(this);
    }

    public void userInfo(View view) {
        JalnoVel.getInstance().getUserInfo(new UserInfoListener() {
            @Override
            public void onSuccess(User info) {
                show("user info: uid=" + info.uid + ", userName=" + info.userName + ", authState=" + info.authState);
            }

            @Override
            public void onFailed(JalnoVelError jalnoVelError) {
                show("user info failed: " + jalnoVelError);
            }
        });
    }

    public void channelInfo(View view) {
        ChannelInfo info = JalnoVel.getInstance().getChannelInfo();
        // A null channel info is shown as null instead of being read.
        show(info == null ? "channel info: null" : "channel info: channelId=" + info.getGlobalChannelId()
                + ", gameId=" + info.getGlobalGameId() + ", brandId=" + info.getBrandId()
                + ", areaId=" + info.getAreaId() + ", channelName=" + info.getGlobalChannelName()
                + ", sdkVersion=" + info.getSdkVersionName());
    }

    public void legacyGameInfo(View view) {
        LegacyGameInfo info = JalnoVel.getInstance().getLegacyGameInfo(this);
        show(info == null ? "legacy game info: null" : "legacy game info: gameId=" + info.getGameId()
                + ", merchantId=" + info.getMerchantId() + ", serverId=" + info.getServerId()
                + ", serverName=" + info.getServerName() + ", channelId=" + info.getChannelId());
    }

    public void deviceId(View view) {
        show("device id: " + JalnoVel.getInstance().getDeviceId(this));
    }

    public void adInfo(View view) {
        show("ad info: " + JalnoVel.getInstance().getAdInfo(this));
    }

    public void notifyZone(View view) {
        // notifyZone takes the server before the role, while createRole below takes the role
        // before the server; keep the two argument orders apart.
        JalnoVel.getInstance().notifyZone(this, SERVER_ID, SERVER_NAME, ROLE_ID, ROLE_NAME);
        show("notify zone: " + SERVER_ID + ", " + ROLE_ID);
    }

    public void createRole(View view) {
        JalnoVel.getInstance().createRole(this, ROLE_ID, ROLE_NAME, SERVER_ID, SERVER_NAME);
        show("create role: " + ROLE_ID + ", " + ROLE_NAME);
    }

    public void gameData(View view) {
        // Describes entering the test server with the test role, using the same constants as
        // notifyZone and createRole.
        GameData gameData = new GameData(GameData.Type.EnterServer, ROLE_ID, ROLE_NAME, SERVER_ID, SERVER_NAME, "1", "excalibur");
        JalnoVel.getInstance().notifyGameData(this, gameData);
        show("game data: " + gameData);
    }

    public void extraInfo(View view) {
        // A fresh map on each tap, holding one vip_level entry.
        Map<String, String> extraInfo = new HashMap<>();
        extraInfo.put("vip_level", "1");
        JalnoVel.getInstance().setGameExtraInfo(extraInfo);
        show("extra info: " + extraInfo);
    }

    public void openUri(View view) {
        // The answer arrives later through resultListener, labelled "open uri".
        JalnoVel.getInstance().openUri("https://game.bilibili.com", resultListener("open uri"));
    }

    public void officialPayDetails(View view) {
        JalnoVel.getInstance().queryOfficialPayDetails(this, resultListener("official pay details"));
    }

    public void trackEvent(View view) {
        Map<String, Object> value = new HashMap<>();
        value.put("level", 10);
        // Sends a level_up event with one numeric field, level 10, under the given tracking type.
        JalnoVel.getInstance().trackEvent(this, TrackType.FIREBASE, "level_up", "game", "main", value);
        show("track event: level_up " + value);
    }

    public void exit(View view) {
        JalnoVel.getInstance().exit(this, new ExiterListener() {
            @Override
            public void onExit() {
                show("exit: confirmed");
                Toast.makeText(MainActivity.this, "退出游戏", Toast.LENGTH_SHORT).show();
                // Finishing here runs onDestroy, which forwards the destroy to the SDK.
                finish();
            }

            @Override
            public void onCancel() {
                show("exit: cancelled");
            }
        });
    }

    public void openPay(View view) {
        // Without a signed-in user, both extras are present but null.
        startActivity(new Intent(this, PayActivity.class)
                .putExtra("uid", user == null ? null : user.uid)
                .putExtra("userName", user == null ? null : user.userName));
    }

    public void openQueryOrder(View view) {
        startActivity(new Intent(this, QueryOrderActivity.class));
    }

    public void openWeb(View view) {
        startActivity(new Intent(this, WebActivity.class));
    }

    public void openAgreement(View view) {
        startActivity(new Intent(this, AgreementAndPrivacyActivity.class));
    }

    public void openAccountManager(View view) {
        // The account manager gets the uid extra, which is null before login.
        startActivity(new Intent(this, AccountManagerActivity.class).putExtra("uid", user == null ? null : user.uid));
    }

    public void openArchive(View view) {
        startActivity(new Intent(this, ArchiveActivity.class));
    }

    public void openGoogleProduct(View view) {
        startActivity(new Intent(this, GoogleProductActivity.class));
    }

    public void openRelationship(View view) {
        startActivity(new Intent(this, RelationshipActivity.class));
    }

    /**
     * Asks the live service whether the signed-in role may watch; an OPEN answer opens the live
     * panel here and a LISTEN answer brings the hidden panel back.
     */
    public void openLive(View view) {
        // A live check needs a uid and a user name, so nothing is asked before login.
        if (user == null) {
            show("live: login first");
            return;
        }
        // Set before asking, so that the lifecycle callback registered in onCreate acts on the
        // answer.
        liveRequested = true;
        ((IBLiveService) Router.getInstance().build(LIVE_SERVICE).navigation()).canOpenLiveVideo(SERVER_ID, SERVER_NAME, user.uid, user.userName);
    }

    public void openMisc(View view) {
        startActivity(new Intent(this, MiscActivity.class));
    }

    /**
     * Each lifecycle, result and state callback below calls super first and then the JalnoVel
     * method of the same name, passing this activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        JalnoVel.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JalnoVel.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JalnoVel.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JalnoVel.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JalnoVel.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK hears of the destruction only after the activity's own teardown.
        JalnoVel.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwarded so that the SDK sees intents delivered to an activity that is already running.
        JalnoVel.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens started for a result reach the SDK through this forward.
        JalnoVel.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JalnoVel.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers go to the SDK as well, after the framework's own handling.
        JalnoVel.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        JalnoVel.getInstance().onSaveInstanceState(this, outState);
    }
}
