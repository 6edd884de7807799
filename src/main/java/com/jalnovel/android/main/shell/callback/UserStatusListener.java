/*
 * Abstract UserListener that supplies only an empty onExit, so subclasses must still implement
 * every other callback.
 */
package com.jalnovel.android.main.shell.callback;

/**
 * 统一监听，带默认实现，业务只需要实现自己需要的
 *
 */
public abstract class UserStatusListener implements UserListener{

    @Override
    public void onExit() {

    }
}
