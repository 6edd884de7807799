/*
 * Defines the full SDK contract the game calls: it combines the activity, application and splash
 * lifecycle hooks with login, payment, role and game-data reporting, order queries, protocol
 * pages, event tracking and a web container. Most operations return nothing and report through a
 * listener, either one passed into the call or, for login, logout and account switching, the
 * UserListener registered with setUserListener. Only getChannelInfo, getDeviceId, getAdInfo and
 * getLegacyGameInfo hand back a value directly. Because login takes no listener, a listener
 * registered before login is the only way to receive its outcome.
 */
package com.jalnovel.android.main.shell.base;

import android.app.Activity;
import android.content.Context;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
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

public interface IJalnoVel extends IActivityLifecycleCallback, IApplicationLifecycleCallback, ISplashActivityLifecycle  {

    public void init(Activity activity, InitListener listener);

    public void login(Activity activity);

    /**
     * Same as login(Activity) but passes an int login type through to the implementation; the
     * meaning of each value is left to the implementation.
     */
    public void login(Activity activity, int type);

    ChannelInfo getChannelInfo();


    public void setUserListener(UserListener listener);

    public String getDeviceId(Activity activity);

    public String getAdInfo(Activity activity);

    public void logout(Activity activity);

    public void switchUser(Activity activity);

    /**
     * IllegalStateException is unchecked, so the throws clause documents it without forcing
     * callers to catch it; results otherwise arrive on the PayListener.
     */
    void pay(Activity activity, OrderInfo orderInfo, PayListener listener) throws IllegalStateException;

    public void createRole(Activity activity, String roleId, String roleName, String serverId,
                           String serverName);

    public void notifyZone(Activity activity, String zoneId, String zoneName, String serverId, String serverName);

    public void notifyGameData(Activity activity, GameData gameData);

    public void exit(Activity activity, ExiterListener listener);

    void getUserInfo(UserInfoListener listener);

    public void queryOfficialPayDetails(Activity activity, JalnoVelListener jalnoVelListener);

    /**
     * Paging is expressed by page and pageSize; queryType is passed through as given, and the
     * result list comes back on the OrderListListener.
     */
    void queryHistoryOrders(Activity activity, int page, int pageSize, String queryType, OrderListListener listener);

    public void openUri(String action, JalnoVelListener jalnoVelListener);

    void showUserProtocol(Activity activity, int protocolType);

    void showPrivacyProtocol(Activity activity, int protocolType);

    void manageSub(Activity activity, String subType);

    void setGameExtraInfo(Map<String, String> gameExtraInfo);

    public LegacyGameInfo getLegacyGameInfo(Activity activity);

    void trackEvent(Context context, TrackType eventType, String eventName, String eventCategory, String eventLabel, Map<String, Object> extras);

    /**
     * Shorter overload of trackEvent that leaves out the category and label arguments of the
     * six-argument form.
     */
    void trackEvent(Context context, TrackType eventType, String eventName, Map<String, Object> extras);

    /**
     * isFinish and fullscreen are plain flags passed to the implementation; params holds extra
     * string pairs for the page, and the outcome is reported on the listener.
     */
    void openWebContainer(Context context, String url, boolean fullscreen, Map<String, String> params, boolean isFinish, JalnoVelListener listener);
}
