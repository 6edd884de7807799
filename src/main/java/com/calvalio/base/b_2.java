package com.calvalio.base;

import android.text.TextUtils;

import com.http.lib.exception.HttpException;

/**
 * Error texts for the player.
 */
public class b_2 {

    public static String a(HttpException e) {
        return a(e.getMessage(), "", String.valueOf(e.getErrorCode()));
    }

    /**
     * The message, or a generic one when it is empty, with the extra text and the code, e.g.
     * "请求失败(-10001)".
     */
    public static String a(String message, String extra, String code) {
        return (TextUtils.isEmpty(message) ? "请求失败" : message) + (TextUtils.isEmpty(extra) ? "" : " " + extra) + "(" + code + ")";
    }
}
