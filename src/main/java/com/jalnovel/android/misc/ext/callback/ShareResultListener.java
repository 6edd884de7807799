/*
 * Outcome of a share: both callbacks name the platform, success adds an action string, and failure
 * adds a JalnoVelError.
 */
package com.jalnovel.android.misc.ext.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.misc.ext.model.SharePlatform;

public interface ShareResultListener {

    void onShareSuccess(SharePlatform platform, String action);

    void onShareFailure(SharePlatform platform, JalnoVelError jalnoVelError);
}
