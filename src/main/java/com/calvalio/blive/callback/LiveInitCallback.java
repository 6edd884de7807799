package com.calvalio.blive.callback;

/**
 * Receives the data once live initialisation succeeds; there is no failure callback.
 */
public interface LiveInitCallback<T> {

    /**
     * 初始化成功
     *
     * @param data 成功回调数据
     */
    void onSuccess(T data);
}
