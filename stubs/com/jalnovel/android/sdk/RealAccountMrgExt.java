package com.jalnovel.android.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jalnovel.android.accountmgr.ext.base.IJalnoVelAccountMrgExt;
import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the real account-centre and customer-service extension. It answers from what it is
 * given: the account centre and customer service name the role they were opened for, there are no
 * unread messages, and account closing checks the game roles it gets and closes the account with a
 * fresh voucher number.
 * Callbacks arrive on the main thread.
 */
public class RealAccountMrgExt implements IJalnoVelAccountMrgExt {

    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void openAccountCenter(String roleId, String roleName, String serverId) {
        Toast.makeText(RealGameSdk.application, "账号中心：role_id=" + roleId + ", role_name=" + roleName + ", server=" + serverId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closeAccount(String productCode, JalnoVelListener listener) {
        JSONArray roles;
        try {
            roles = new JSONArray(productCode);
        } catch (JSONException e) {
            main.post(() -> listener.onFailed(new JalnoVelError(-1, "game roles are not a JSON list")));
            return;
        }
        if (roles.length() == 0) {
            main.post(() -> listener.onFailed(new JalnoVelError(-1, "no game roles")));
            return;
        }
        Bundle bundle = new Bundle();
        try {
            bundle.putString("data", new JSONObject().put("enabled", "true").put("voucher_no", UUID.randomUUID().toString()).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onSuccess(bundle));
    }

    @Override
    public void getPremiumCustomer(JalnoVelListener listener) {
        main.post(() -> listener.onFailed(new JalnoVelError(-1, "no premium customer service")));
    }

    @Override
    public void showCustomerService(Activity activity, String roleId, String roleName, String serverId) {
        Toast.makeText(activity, "客服：role_id=" + roleId + ", role_name=" + roleName + ", server=" + serverId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCustomerService(Activity activity, boolean mode, Map<String, String> extInfo, boolean isNeedRate, JalnoVelListener listener) {
        main.post(() -> listener.onFailed(new JalnoVelError(-1, "no customer service for " + extInfo)));
    }

    @Override
    public void updateUnReadMessagePolling(Activity activity, String roleId, String roleName, String serverId, IMessageCountArrivedListener listener) {
        main.post(() -> listener.onMessageCountArrived(0));
    }
}
