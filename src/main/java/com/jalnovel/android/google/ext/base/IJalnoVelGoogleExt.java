package com.jalnovel.android.google.ext.base;

import android.app.Activity;

import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;

import java.util.ArrayList;

/**
 * Google store extension operations. All methods return void, so outcomes arrive only through the
 * listener. Amounts and diamond counts travel as strings, so any numeric format is agreed between
 * caller and implementation. A product ID list is passed through as given.
 */
public interface IJalnoVelGoogleExt {

    /**
    * @param activity the caller Activity
    * @param listener the callback after sending request
    * query the details of exchange products
    */
    void queryExchangeProducts(Activity activity, IExchangeProductQueryListener listener);

    /**
    * @param activity the caller Activity
    * @param diamond the diamond of the product
    * @param amount the price of the product
    * @param currency the currency of the product
    * @param orderNo the order number
    * @param productCode the product code
    * @param channelId channel Id
    * @param listener the callback after sending request
    * notify the items of products need to get
    */
    void receiveExchangeProduct(Activity activity, String diamond, String amount, String currency,
                                String orderNo, String productCode, String channelId, IExchangeProductReceiveListener listener);

    /**
     * @param activity       the caller Activity
     * @param productIdList  The product ID list provided by the developer
     * @param paymentType    The payment type used for query
     * @param listener        the callback after sending request
     * query the product sku details
     */
    void queryProductSkuDetails(Activity activity, ArrayList<String> productIdList, PayType paymentType, IProductSkuDetailsListener listener);
}
