package com.gs.base.mvp;

import com.calvalio.base.mvp.a_2;
import com.calvalio.base.mvp.c_2;

/**
 * The cloud-save presenters' base: a_2's view holding under this module's name.
 */
public class BasePresenter<V extends c_2> extends a_2<V> {
}
