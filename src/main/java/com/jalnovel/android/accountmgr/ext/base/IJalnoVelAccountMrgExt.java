/*
 * Declares the account-manager extension calls: account center, account closing, premium-customer
 * lookup, customer service and unread-message polling. Every method returns void, so methods that
 * take a listener report results only through it; openAccountCenter and the four-argument
 * showCustomerService take none.
 */
package com.jalnovel.android.accountmgr.ext.base;

import android.app.Activity;

import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;

import java.util.Map;

public interface IJalnoVelAccountMrgExt {

    void openAccountCenter(String roleId, String roleName, String serverId);

    void closeAccount(String productCode, JalnoVelListener listener);

    void getPremiumCustomer(JalnoVelListener listener);

    void showCustomerService(Activity activity, String roleId, String roleName, String serverId);

    void showCustomerService(Activity activity, boolean mode, Map<String, String> extInfo, boolean isNeedRate, JalnoVelListener listener);

    void updateUnReadMessagePolling(Activity activity, String roleId, String roleName, String serverId, IMessageCountArrivedListener listener);
}
