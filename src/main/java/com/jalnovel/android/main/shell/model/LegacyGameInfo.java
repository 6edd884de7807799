/*
 * Resolves the game, merchant, server and channel identifiers from one of two sources. init checks
 * the manifest flag ONE_IS_PARENT_PACKAGE: when it is 1, the values come from a Base64-encoded
 * JSON asset, and otherwise, or if reading the asset fails, they come from manifest meta-data.
 * Getters and setters expose the five fields afterwards. Fields stay null until init, a setter or
 * the four-argument constructor fills them.
 */
package com.jalnovel.android.main.shell.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Base64InputStream;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class LegacyGameInfo {
    public static final String META_APP_ID = "ONE_APPID";
    public static final String META_MERCHANT_ID = "ONE_MERCHANTID";
    public static final String META_SERVER_ID = "ONE_SERVERID";
    public static final String META_SERVER_NAME = "ONE_SERVERNAME";
    public static final String META_CHANNEL_ID = "ONE_CHANNELID";
    public static final String ONE_IS_PARENT_PACKAGE = "ONE_IS_PARENT_PACKAGE";
    /**
     * Asset whose content is Base64 text that decodes to UTF-8 JSON of the form {"android": {...}}
     * holding the five keys read below.
     */
    private static final String GAME_INFO_FILE = "ONE_SDK.txt";
    private String gameId;
    private String merchantId;
    private String serverId;
    private String channelId;
    private String serverName;

    /**
     * Leaves every field null; init or the setters must fill them.
     */
    public LegacyGameInfo(){}
    /**
     * serverName is not a parameter here and stays null until set or filled by init.
     */
    public LegacyGameInfo(String gameId, String merchantId, String serverId, String channelId) {
        this.gameId = gameId;
        this.merchantId = merchantId;
        this.serverId = serverId;
        this.channelId = channelId;
    }

    /**
     * Picks the source in this order: the flag check, then the asset, then manifest meta-data as
     * the fallback.
     */
    public void init(Context context) {

        boolean isParentPackage = false;
        try {
            // Only the value 1, whether the manifest gives it as text or as a number, selects the
            // asset path. Any lookup error leaves the flag false.
            isParentPackage = "1".equals(String.valueOf(context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData
                    .get(ONE_IS_PARENT_PACKAGE)));
        } catch (Throwable ignore) {
        }

        if (isParentPackage) {
            //子游戏需要从assets中读取ONE_SDK.txt中的参数
            try {
                // Stream chain: asset bytes go through Base64 decoding with Base64.DEFAULT, then
                // UTF-8 decoding, then line reading.
                InputStream input = context.getAssets().open(GAME_INFO_FILE);
                Base64InputStream baseInput = new Base64InputStream(input, Base64.DEFAULT);
                InputStreamReader reader = new InputStreamReader(baseInput, StandardCharsets.UTF_8);
                BufferedReader bufferedReader = new BufferedReader(reader);
                StringBuilder builder = new StringBuilder();
                String str;
                // Lines are joined without separators, which leaves the JSON valid because line
                // breaks are only whitespace there.
                while ((str = bufferedReader.readLine()) != null) {
                    builder.append(str);
                }
                bufferedReader.close();
                JSONObject obj = new JSONObject(builder.toString());
                // getJSONObject and getString throw JSONException when "android" or any of its
                // five keys is missing, which sends control to the manifest fallback; fields
                // assigned before the throw are then overwritten if the fallback succeeds.
                JSONObject android = obj.getJSONObject("android");
                gameId = android.getString("appId");
                merchantId = android.getString("merchantId");
                serverId = android.getString("serverId");
                serverName = android.getString("serverName");
                channelId = android.getString("channelId");
            } catch (Exception e) {
                //如果读取assets中的信息失败，还是读取AndroidMenifest.xml里面的默认值
                readParameterFromMeta(context);
            }
        } else {
            readParameterFromMeta(context);
        }
    }

    /**
     * Reads the five manifest keys with String.valueOf, so a missing key becomes "null" and an
     * Integer value such as 7 becomes "7". If metaData is null, the exception is printed and the
     * fields keep their earlier values.
     */
    private void readParameterFromMeta(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            gameId = String.valueOf(applicationInfo.metaData.get(META_APP_ID));
            merchantId = String.valueOf(applicationInfo.metaData.get(META_MERCHANT_ID));
            serverId = String.valueOf(applicationInfo.metaData.get(META_SERVER_ID));
            serverName =String.valueOf(applicationInfo.metaData.get(META_SERVER_NAME));
            channelId = String.valueOf(applicationInfo.metaData.get(META_CHANNEL_ID));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
