package com.gs.base.mvp;

/**
 * Holds the view between attachView and detachView; getView is null outside that span.
 */
public class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
