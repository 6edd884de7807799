package com.jalnovel.android.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.base.IJalnoVelGoogleExt;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.google.ext.model.ShellSkuDetailsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the real store extension. It describes the products of its own small catalog, and
 * nothing has been redeemed, so there is nothing to exchange unless a test's own
 * setExchangeableProducts call puts products there. Callbacks arrive on the main thread.
 */
public class RealGoogleExt implements IJalnoVelGoogleExt {

    private static final Map<String, ShellSkuDetailsEntity> CATALOG = new HashMap<>();
    private static final List<String> exchangeable = new ArrayList<>();

    static {
        add("com.excalibur.unisdk.item01", PayType.INAPP, "60 diamonds", 6_000_000L);
        add("com.excalibur.unisdk.item02", PayType.INAPP, "300 diamonds", 30_000_000L);
        add("com.excalibur.subser.product01", PayType.SUBS, "monthly card", 30_000_000L);
    }

    private static void add(String id, PayType type, String name, long micros) {
        CATALOG.put(id, new ShellSkuDetailsEntity(id, type.name().toLowerCase(), name + " (Excalibur)", name,
                name + " for Excalibur", micros, "CNY", String.format("¥%.2f", micros / 1_000_000.0)));
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    public static void setExchangeableProducts(List<String> productIds) {
        exchangeable.clear();
        exchangeable.addAll(productIds);
    }

    @Override
    public void queryExchangeProducts(Activity activity, IExchangeProductQueryListener listener) {
        List<String> products = new ArrayList<>(exchangeable);
        main.post(() -> listener.onQueryExchangeProductsSuccess(products));
    }

    /**
     * Reads its arguments in the demo's order: server id, server name, the caller's order number,
     * the product id, an unused field and the extension info.
     */
    @Override
    public void receiveExchangeProduct(Activity activity, String cpServerId, String cpServerName, String outTradeNo,
                                       String productId, String unused, String extensionInfo, IExchangeProductReceiveListener listener) {
        if (!exchangeable.remove(productId)) {
            main.post(() -> listener.onReceiveExchangeProductFail(-1, "nothing to receive for " + productId));
            return;
        }
        main.post(() -> listener.onReceiveExchangeProductSuccess(productId, outTradeNo, "trade" + outTradeNo));
    }

    @Override
    public void queryProductSkuDetails(Activity activity, ArrayList<String> productIdList, PayType paymentType, IProductSkuDetailsListener listener) {
        ArrayList<ShellSkuDetailsEntity> found = new ArrayList<>();
        for (String id : productIdList) {
            ShellSkuDetailsEntity entity = CATALOG.get(id);
            if (entity != null && entity.getProductType().equals(paymentType.name().toLowerCase())) {
                found.add(entity);
            }
        }
        if (found.isEmpty()) {
            main.post(() -> listener.queryProductSkuDetailsFail(-1, "no " + paymentType + " product " + productIdList));
            return;
        }
        main.post(() -> listener.queryProductSkuDetailsSuccess(found));
    }
}
