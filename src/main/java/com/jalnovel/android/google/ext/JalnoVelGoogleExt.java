/*
 * Holds one lazily created instance that looks up the Google extension implementation once, in its
 * constructor, and forwards product-exchange and SKU-detail queries to it unchanged. When the
 * lookup yields null, each call does nothing and the listener passed in is never called.
 */
package com.jalnovel.android.google.ext;

import android.app.Activity;

import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.base.IJalnoVelGoogleExt;
import com.jalnovel.android.google.ext.bridge.JalnoVelGoogleExtFactory;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;

import java.util.ArrayList;

/**
 * Singleton facade over the Google extension. Every call goes to the implementation supplied by
 * JalnoVelGoogleExtFactory.
 */
public class JalnoVelGoogleExt implements IJalnoVelGoogleExt {

    /**
     * Set only by the constructor and never re-read from the factory, so an implementation that
     * becomes available later is not picked up.
     */
    private IJalnoVelGoogleExt mJalnoVelGoogleExt = null;

    /**
     * Holder class: the JVM initialises it, and so runs the constructor, only on the first
     * getInstance call, and does so once even under concurrent calls.
     */
    private static final class InstanceHolder {
        static final JalnoVelGoogleExt instance = new JalnoVelGoogleExt();
    }

    public static JalnoVelGoogleExt getInstance() {
        return JalnoVelGoogleExt.InstanceHolder.instance;
    }

    private JalnoVelGoogleExt() {
        mJalnoVelGoogleExt = JalnoVelGoogleExtFactory.getInstance().getRealGameSdk();
    }

    @Override
    public void queryExchangeProducts(Activity activity, IExchangeProductQueryListener listener) {
        if (null != mJalnoVelGoogleExt) {
            mJalnoVelGoogleExt.queryExchangeProducts(activity, listener);
        }
    }

    @Override
    public void receiveExchangeProduct(Activity activity, String diamond, String money, String currency, String orderNo, String itemId, String type, IExchangeProductReceiveListener listener) {
        if (null != mJalnoVelGoogleExt) {
            mJalnoVelGoogleExt.receiveExchangeProduct(activity, diamond, money, currency, orderNo, itemId, type, listener);
        }
    }

    @Override
    public void queryProductSkuDetails(Activity activity, ArrayList<String> product, PayType type, IProductSkuDetailsListener listener) {
        if (null != mJalnoVelGoogleExt) {
            mJalnoVelGoogleExt.queryProductSkuDetails(activity, product, type, listener);
        }
    }

}
