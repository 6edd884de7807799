/*
 * Passed to showRecaptcha to choose one of three window sizes.
 */
package com.jalnovel.android.misc.ext.model;

/**
 * Size of the captcha window.
 */
public enum GameRecaptchaWindType {
    MAX,
    MIDDLE,
    SMALL
}
