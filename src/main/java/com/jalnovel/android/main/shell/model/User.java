/*
 * Serializable account record passed to UserListener callbacks such as onLoginSuccess. All fields
 * are public. The two constructors differ only in setting avatar, and the remaining fields keep
 * their defaults (null, or 0 for the ints) until assigned.
 */
package com.jalnovel.android.main.shell.model;

import java.io.Serializable;

/**
 * authState defaults to 0, which the field comment defines as unverified, so a User built without
 * setting it reads as unverified.
 */
public class User implements Serializable {
    public String uid;
    public String channelId;

    public String accessToken;

    public String userName;

    public String avatar;

    /**
     * 实名认证状态 1：已认证，0：未认证，2：该渠道未接入实名认证能力
     */
    public int authState;

    /**
     * 当前渠道的用户唯一标记
     */
    public String channelUid;
    /**
     * 渠道的登录方式
     */
    public String channelLoginType;

    /**
     * 渠道的令牌
     */
    public String channelToken;

    /**
     * 二维码登录渠道，如果是整个登录都需要在推或者UC中处理，此字段为整个处理的渠道，对于一些直接自带二维码的接口，此字段为空
     */
    public String loginQRCodePlatform;

    /**
     * 用户的剩余年费，是今天到年费到期的剩余天数，如果没有年费，该值为0
     */
    public int annualRing;

    /**
     * The argument order is uid, userName, channelId, accessToken, which is not the field order;
     * avatar stays null.
     */
    public User(String uid, String userName, String channelId, String accessToken) {
        this.uid = uid;
        this.channelId = channelId;
        this.accessToken = accessToken;
        this.userName = userName;
    }

    public User(String uid, String userName, String channelId, String accessToken, String avatar) {
        this.uid = uid;
        this.userName = userName;
        this.channelId = channelId;
        this.accessToken = accessToken;
        this.avatar = avatar;
    }
}
