package com.gs.base.mvp;

import com.calvalio.base.mvp.BaseMvpPresenter;
import com.calvalio.base.mvp.BaseMvpView;

/**
 * The cloud-save presenters' base: BaseMvpPresenter's view holding under this module's name.
 */
public class BasePresenter<V extends BaseMvpView> extends BaseMvpPresenter<V> {
}
