package com.calvalio.blive.mvp;

import android.content.Context;

import com.calvalio.base.mvp.c_2;
import com.calvalio.blive.model.BLiveCardListBean;

import java.util.List;

/**
 * Screen driven by BLiveListPresenter: showDialog, then one of the three card-list results, then
 * hideDialog.
 */
public interface BLiveListView extends c_2 {

    Context getContext();

    void showDialog();

    void showCardListSuccess(List<BLiveCardListBean.DataBean> cards);

    void showCardListFail(String msg, int code);

    void showCardListEmpty();

    void hideDialog();
}
