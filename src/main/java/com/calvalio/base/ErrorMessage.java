/*
 * Formats the player-facing error text from a message, an optional extra text and a code, using a
 * generic text when the message is empty.
 */
package com.calvalio.base;

import android.text.TextUtils;

import com.http.lib.exception.HttpException;

/**
 * Error texts for the player.
 */
public class ErrorMessage {

    /**
     * Uses the exception's message and numeric code with no extra text, so a message of busy with
     * code 500 gives busy(500).
     */
    public static String format(HttpException e) {
        return format(e.getMessage(), "", String.valueOf(e.getErrorCode()));
    }

    /**
     * The message, or a generic one when it is empty, with the extra text and the code, e.g.
     * "请求失败(-10001)".
     */
    public static String format(String message, String extra, String code) {
        return (TextUtils.isEmpty(message) ? "请求失败" : message) + (TextUtils.isEmpty(extra) ? "" : " " + extra) + "(" + code + ")";
    }
}
