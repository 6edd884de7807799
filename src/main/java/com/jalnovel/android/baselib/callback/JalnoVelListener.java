/*
 * Three-way result callback shared by the extension calls; failures and errors both carry a
 * JalnoVelError holding a code and a message.
 */
package com.jalnovel.android.baselib.callback;

import android.os.Bundle;

import com.jalnovel.android.baselib.model.JalnoVelError;

/**
 * Result of an SDK call: success with its data, a failure the SDK reports, or an error it hit.
 */
public interface JalnoVelListener {

    void onSuccess(Bundle bundle);

    void onFailed(JalnoVelError jalnoVelError);

    void onError(JalnoVelError jalnoVelError);
}
