/*
 * Generic outcome listener; onComplete follows either branch, so cleanup that both branches need
 * goes there.
 */
package com.calvalio.base.mvp;

/**
 * Result of a model call: onSuccess or onFailure, then onComplete.
 */
public interface ModelCallback<T> {

    void onSuccess(T result);

    void onFailure(String message, int code);

    void onComplete();
}
