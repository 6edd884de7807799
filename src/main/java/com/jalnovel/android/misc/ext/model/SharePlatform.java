/*
 * Share destinations used by ShareResultListener and by the share overload that takes a platform.
 */
package com.jalnovel.android.misc.ext.model;

public enum SharePlatform {
    FB,
    TW,
    QQ,
    QZONE,
    WX,
    WX_CIRCLE,
    WB,
    DYNAMIC
}
