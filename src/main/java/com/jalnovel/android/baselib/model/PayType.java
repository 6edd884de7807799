/*
 * The payment kind an OrderInfo carries, set through Builder.setPayType.
 */
package com.jalnovel.android.baselib.model;

/**
 * INAPP is a one-time purchase, SUBS a subscription.
 */
public enum PayType {
    INAPP,
    SUBS
}
