package com.calvalio.base.mvp;

/**
 * Result of a model call: onSuccess or onFailure, then onComplete.
 */
public interface b_2<T> {

    void onSuccess(T result);

    void onFailure(String message, int code);

    void onComplete();
}
