/*
 * Screen contract for the live card list: the presenter calls showDialog, then success, empty or
 * fail, then hideDialog.
 */
package com.calvalio.blive.mvp;

import android.content.Context;

import com.calvalio.base.mvp.BaseMvpView;
import com.calvalio.blive.model.BLiveCardListBean;

import java.util.List;

public interface BLiveListView extends BaseMvpView {

    Context getContext();

    void showDialog();

    void showCardListSuccess(List<BLiveCardListBean.DataBean> cards);

    void showCardListFail(String msg, int code);

    void showCardListEmpty();

    void hideDialog();
}
