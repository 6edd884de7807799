/*
 * Loads channel, game, brand, area, channel-name and SDK-version identifiers from the
 * application's manifest meta-data when init(Context) is called, and exposes them through getters.
 * Every field is null until init runs. setSdkVersionName can replace the version read from the
 * manifest, and whichever of the two runs last wins.
 */
package com.jalnovel.android.main.shell.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelInfo {

    private static final String META_KEY_GLOBAL_CHANNEL_ID = "ONE_GLOBAL_CHANNEL_ID";

    private static final String META_KEY_GLOBAL_GAME_ID = "ONE_GLOBAL_GAME_ID";

    private static final String META_KEY_GLOBAL_BRAND_ID = "ONE_GLOBAL_BRAND_ID";

    private static final String META_KEY_GLOBAL_AREA_ID = "ONE_GLOBAL_AREA_ID";

    private static final String META_KEY_GLOBAL_CHANNEL_NAME = "ONE_GLOBAL_CHANNEL_NAME";

    private static final String ONE_SDK_VERSION = "ONE_SDK_VERSION";

    //JalnoVel 标准渠道信息
    private String globalChannelId, globalGameId, brandId, areaId, globalChannelName, sdkVersionName;

    /**
     * Any failure, such as an app with no meta-data (metaData is then null and the first get
     * throws), is printed and leaves the fields that were not yet assigned null.
     */
    public void init(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Object globalChannelIdObj = applicationInfo.metaData.get(META_KEY_GLOBAL_CHANNEL_ID);
            // The channel id is assigned only when the key exists, so a missing key keeps it null,
            // whereas the fields below go through String.valueOf and become the text "null".
            if (globalChannelIdObj != null)
                globalChannelId = String.valueOf(globalChannelIdObj);

            // Numeric meta-data arrives as an Integer, so a manifest value of 1001 is stored as
            // the string "1001".
            globalGameId = String.valueOf(applicationInfo.metaData.get(META_KEY_GLOBAL_GAME_ID));

            brandId = String.valueOf(applicationInfo.metaData.get(META_KEY_GLOBAL_BRAND_ID));

            areaId = String.valueOf(applicationInfo.metaData.get(META_KEY_GLOBAL_AREA_ID));

            globalChannelName = String.valueOf(applicationInfo.metaData.get(META_KEY_GLOBAL_CHANNEL_NAME));

            sdkVersionName = String.valueOf(applicationInfo.metaData.get(ONE_SDK_VERSION));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Overrides the manifest value; calling init afterwards reads the manifest again and replaces
     * this value.
     */
    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    /**
     * JalnoVel 的渠道Id
     */
    public String getGlobalChannelId() {
        return globalChannelId;
    }

    /**
     * JalnoVel 的区组Id
     */
    public String getAreaId() {
        return areaId;
    }

    /**
     * JalnoVel 统一的游戏Id
     */
    public String getGlobalGameId() {
        return globalGameId;
    }

    /**
     * JalnoVel 统一的品牌Id
     */
    public String getBrandId() {
        return brandId;
    }

    /**
     * JalnoVel 统一的渠道名称
     */
    public String getGlobalChannelName() {
        return globalChannelName;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }
}
