/*
 * Callback for the query of pending exchange products; a failure carries a numeric code and a
 * message.
 */
package com.jalnovel.android.google.ext.callback;

import java.util.List;

public interface IExchangeProductQueryListener {

    /**
     * The ids of the products redeemed but not yet received.
     */
    void onQueryExchangeProductsSuccess(List<String> productIds);

    void onQueryExchangeProductsFail(int code, String message);
}
