package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.model.User;

/**
 * Registered through IJalnoVel.setUserListener. It reports login results, account changes and exit.
 */
public interface UserListener {
    public void onLoginSuccess(User user);

    public void onLoginFailed(JalnoVelError jalnoVelError);

    public void onUserUpgrade(User user);

    public void onLogout();

    public void onSwitchAccount();

    public void onExit();

    /**
     * 当账号发生验证异常，如账号或者令牌过期，渠道判定账号异常
     */
    public void onAccountInvalid();
}
