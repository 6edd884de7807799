/*
 * Holds the implementation fetched once from the factory and forwards each call to it with the
 * same arguments. The holder class delays creation until the first getInstance, and class
 * initialisation runs it only once even under concurrent calls. If the factory has no
 * implementation at that moment, the field stays null for the life of the process, since nothing
 * reassigns it.
 */
package com.jalnovel.android.accountmgr.ext;

import android.app.Activity;

import com.jalnovel.android.accountmgr.ext.base.IJalnoVelAccountMrgExt;
import com.jalnovel.android.accountmgr.ext.bridge.JalnoVelAccountMrgExtFactory;
import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;

import java.util.Map;

/**
 * Singleton facade over the account-management extension from JalnoVelAccountMrgExtFactory.
 * Without an implementation every call does nothing.
 */
public class JalnoVelAccountMrgExt implements IJalnoVelAccountMrgExt {

    /**
     * Set only in the constructor; every method checks it for null before forwarding.
     */
    private IJalnoVelAccountMrgExt mJalnoVelAccountMrgExt = null;

    private static final class InstanceHolder {
        static final JalnoVelAccountMrgExt instance = new JalnoVelAccountMrgExt();
    }

    public static JalnoVelAccountMrgExt getInstance() {
        return InstanceHolder.instance;
    }

    private JalnoVelAccountMrgExt() {
        // Runs once, at the first getInstance, so a later change in what the factory returns is
        // never seen.
        mJalnoVelAccountMrgExt = JalnoVelAccountMrgExtFactory.getInstance().getRealGameSdk();
    }

    @Override
    public void openAccountCenter(String roleId, String roleName, String serverId) {
        if (null != mJalnoVelAccountMrgExt) {
            mJalnoVelAccountMrgExt.openAccountCenter(roleId, roleName, serverId);
        }
    }

    @Override
    public void closeAccount(String productCode, JalnoVelListener listener) {
        // With no implementation the listener is never called, so a caller waiting on it gets no
        // answer.
        if (null != mJalnoVelAccountMrgExt) {
            mJalnoVelAccountMrgExt.closeAccount(productCode, listener);
        }
    }

    @Override
    public void getPremiumCustomer(JalnoVelListener listener) {
        if (null != mJalnoVelAccountMrgExt) {
            mJalnoVelAccountMrgExt.getPremiumCustomer(listener);
        }
    }

    @Override
    public void showCustomerService(Activity activity, String roleId, String roleName, String serverId) {
        if (null != mJalnoVelAccountMrgExt) {
            mJalnoVelAccountMrgExt.showCustomerService(activity, roleId, roleName, serverId);
        }
    }

    @Override
    public void showCustomerService(Activity activity, boolean mode, Map<String, String> extInfo, boolean isNeedRate, JalnoVelListener listener) {
        if (null != mJalnoVelAccountMrgExt) {
            mJalnoVelAccountMrgExt.showCustomerService(activity, mode, extInfo, isNeedRate, listener);
        }
    }

    @Override
    public void updateUnReadMessagePolling(Activity activity, String roleId, String roleName, String serverId, IMessageCountArrivedListener listener) {
        // The same holds for the unread-count listener here.
        if (null != mJalnoVelAccountMrgExt) {
            mJalnoVelAccountMrgExt.updateUnReadMessagePolling(activity, roleId, roleName, serverId, listener);
        }
    }
}
