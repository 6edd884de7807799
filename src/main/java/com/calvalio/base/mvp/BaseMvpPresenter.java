/*
 * Keeps one view reference; getView gives null before attachView and after detachView, so
 * callbacks that arrive late must check it.
 */
package com.calvalio.base.mvp;

/**
 * Presenter base: holds its view between attachView and detachView, and the service and page it
 * reports for.
 */
public class BaseMvpPresenter<V extends BaseMvpView> {

    public String serviceName;
    public String pageName;
    private V view;

    public V getView() {
        return view;
    }

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Dropping the reference means the presenter no longer holds the view once it is detached.
     */
    public void detachView() {
        view = null;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
