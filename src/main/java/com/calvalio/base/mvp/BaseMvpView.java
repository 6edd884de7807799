package com.calvalio.base.mvp;

/**
 * A view that a presenter drives.
 */
public interface BaseMvpView {
}
