/*
 * Drives the live card list screen: it asks the card list model for data and maps each outcome
 * onto a BLiveListView call. A loading dialog is shown before the request and hidden from
 * onComplete, which the model issues after both success and failure. Each callback first checks
 * getView(), so a response that arrives after the view is gone is dropped.
 */
package com.calvalio.blive.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.mvp.BaseMvpPresenter;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.blive.model.BLiveCardListBean;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.List;

public class BLiveListPresenter extends BaseMvpPresenter<BLiveListView> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final BLiveCardListModel mBLiveCardListModel = new BLiveCardListModel();

    /**
     * serviceName and pageName are read after super(), so the model receives whatever values they
     * hold once the base constructor has run.
     */
    public BLiveListPresenter() {
        super();
        mBLiveCardListModel.setServiceName(serviceName);
        mBLiveCardListModel.setPageName(pageName);
    }

    public void getBLiveCardList(int seasonFilter, int myFilter) {
        if (PatchProxy.proxy(new Object[]{seasonFilter, myFilter}, this, changeQuickRedirect, false, 12639, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no view, nothing is requested and no dialog is shown.
        if (getView() == null) return;
        getView().showDialog();
        mBLiveCardListModel.execute(seasonFilter, myFilter, new ModelCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12643, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The raw ModelCallback hands over an Object, and this cast forwards it to the
                // typed list overload.
                onSuccess((List<BLiveCardListBean.DataBean>) o);
            }

            public void onSuccess(List<BLiveCardListBean.DataBean> cards) {
                if (PatchProxy.proxy(new Object[]{cards}, this, changeQuickRedirect, false, 12640, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (getView() == null) return;
                // A null list and an empty list both lead to the empty state, so
                // showCardListSuccess only receives at least one card.
                if (cards == null || cards.isEmpty()) {
                    getView().showCardListEmpty();
                } else {
                    getView().showCardListSuccess(cards);
                }
            }

            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, Integer.valueOf(code)}, this, changeQuickRedirect, false, 12641, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (getView() == null) return;
                getView().showCardListFail(msg, code);
            }

            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12642, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getView() == null) return;
                // This runs after both success and failure, so it is where the dialog shown by
                // getBLiveCardList is dismissed.
                getView().hideDialog();
            }
        });
    }
}
