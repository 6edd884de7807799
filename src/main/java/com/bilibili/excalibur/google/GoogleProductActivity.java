/*
 * Queries store product details and claims exchanged products through the JalnoVelGoogleExt
 * singleton. The query button sends two lookups: one for two one-time product ids and one for a
 * subscription id, all read from string resources. Both lookups report to one shared listener,
 * which logs and toasts each product returned. The checkout button asks for the ids of exchanged
 * products and lists them in a dialog on the UI thread. On confirmation it issues one receive call
 * per product, and each result is logged and toasted.
 */
package com.bilibili.excalibur.google;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.JalnoVelGoogleExt;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.google.ext.model.ShellSkuDetailsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 谷歌支付商品查询handler
 */
public class GoogleProductActivity extends Activity {
    /**
     * Tag for every Log.d call in this class; it differs from the class name, so filter logs by
     * this exact string.
     */
    private static final String TAG = "GoogleSkuActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JalnoVelDemoResourceUtils.getLayoutId(this, "activity_google_product"));

        Button btn = (Button) findViewById(JalnoVelDemoResourceUtils.getId(this, "btn_query"));
        btn.setOnClickListener(view -> {
            // 商店信息回调
            IProductSkuDetailsListener detailsListener =    new IProductSkuDetailsListener() {
                @Override
                public void queryProductSkuDetailsSuccess(
                        ArrayList<ShellSkuDetailsEntity> resultList) {
                    // Builds one multi-line text per product with its index, id, formatted price,
                    // price in micros, currency, type, title, name and description; micros are the
                    // price times one million, so 1.99 appears as 1990000.
                    for (int i = 0; i < resultList.size(); i++) {
                        ShellSkuDetailsEntity skuDetails = resultList.get(i);
                        String result = "商品:" + i + "\n" +
                                "productId:" + skuDetails.getProductId() + "\n" +
                                "formattedPrice:" + skuDetails.getFormattedPrice() + "\n" +
                                "amountMicros:" + skuDetails.getPriceAmountMicros() + "\n" +
                                "currencyCode:" + skuDetails.getPriceCurrencyCode() + "\n" +
                                "productType:" + skuDetails.getProductType() + "\n" +
                                "title:" + skuDetails.getTitle() + "\n" +
                                "name:" + skuDetails.getName() + "\n" +
                                "des:" + skuDetails.getDescription();
                        Log.d(TAG, result);
                        // The list may be delivered off the main thread, so each toast is posted
                        // with runOnUiThread; toasts for several products queue and show one after
                        // another.
                        runOnUiThread(() -> Toast.makeText(GoogleProductActivity.this, result, Toast.LENGTH_SHORT).show());
                    }
                }

                @Override
                public void queryProductSkuDetailsFail(int code, String message) {
                    // The toast includes both the numeric code and the message, so failures of the
                    // two queries can be distinguished by their content.
                    runOnUiThread(() ->     Toast.makeText(GoogleProductActivity.this, "查询可购买商品信息错误,code=" + code + ",message=" + message, Toast.LENGTH_SHORT).show());
                }
            };

            // 查询商店内商品信息
            // PayType.INAPP 为一次性商品，PayType.SUBS 为订阅商品
            ArrayList<String> idList = new ArrayList<>();
            // Ids are looked up by resource name at run time, so the products queried can change
            // through string resources without code changes.
            idList.add(getResources().getString(JalnoVelDemoResourceUtils.getStringId(this, "product_id")));
            idList.add(getResources().getString(JalnoVelDemoResourceUtils.getStringId(this, "product_id1")));
            // PayType.INAPP covers the two one-time products; subscriptions need their own call
            // because the type is given per call.
            JalnoVelGoogleExt.getInstance().queryProductSkuDetails(this, idList, PayType.INAPP,
                    detailsListener);
            // 订阅
            ArrayList<String> idListSub = new ArrayList<>();
            idListSub.add(getResources().getString(JalnoVelDemoResourceUtils.getStringId(this, "product_id_sub")));
            JalnoVelGoogleExt.getInstance().queryProductSkuDetails(this, idListSub, PayType.SUBS,
                    detailsListener);
        });


        Button checkoutBtn = (Button) findViewById(JalnoVelDemoResourceUtils.getId(this, "btn_checkout"));
        checkoutBtn.setOnClickListener(view -> {
            // Asks the SDK for the ids of products that have already been exchanged, so they can
            // be claimed below.
            JalnoVelGoogleExt.getInstance().queryExchangeProducts(this
            , new IExchangeProductQueryListener() {
                        @Override
                        public void onQueryExchangeProductsSuccess(List<String> list) {
                            // The dialog is built inside runOnUiThread because the callback thread
                            // is not guaranteed to be the main thread, and dialogs must be shown
                            // from it.
                            runOnUiThread(()->{
                                // Joins the ids one per line; for ["a", "b"] the text is "a\nb\n",
                                // and an empty list still shows the dialog with no ids.
                                StringBuilder sb = new StringBuilder();
                                for (String productId : list) {
                                    sb.append(productId);
                                    sb.append("\n");
                                }
                                try {
                                    // Any exception from building or showing the dialog, for
                                    // example when the activity window is gone, is caught and only
                                    // printed.
                                    new AlertDialog.Builder(GoogleProductActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
                                            .setTitle("查询成功")
                                            .setMessage("已兑换商品:" + sb.toString() + "是否立即领取?")
                                            .setPositiveButton("领取", (dialog, which) -> {
                                                // Each product gets its own receive call with a
                                                // fresh random order number.
                                                for (String productId : list) {
                                                  // The calls are issued back to back without waiting
                                                  // for each other, so results may return in any
                                                  // order; each callback carries its own product id.
                                                  JalnoVelGoogleExt.getInstance().receiveExchangeProduct(
                                                            GoogleProductActivity.this
                                                            , "test_cp_server_id"
                                                          , "test_cp_server_name"
                                                          , UUID.randomUUID().toString()// 唯一订单号，为调用者自生成
                                                          , productId
                                                          , "" //客户端无需填写
                                                          , "test_extension_info"
                                                            , new IExchangeProductReceiveListener() {
                                                                @Override
                                                                public void onReceiveExchangeProductSuccess(String productId, String outtradeNo, String tradeNo) {
                                                                    // This productId parameter shadows the loop
                                                                    // variable, so the log shows the id reported by the
                                                                    // SDK rather than the one sent.
                                                                    Log.d(TAG, "onReceiveExchangeProductSuccess,product_id=" + productId + ",out_trade_no=" + outtradeNo + ",trade_no=" + tradeNo);
                                                                    Toast.makeText(GoogleProductActivity.this, "领取成功,product_id=" + productId + ",out_trade_no=" + outtradeNo + ",trade_no=" + tradeNo,Toast.LENGTH_SHORT).show();
                                                                }

                                                                @Override
                                                                public void onReceiveExchangeProductFail(int code, String message) {
                                                                    Log.d(TAG,"onReceiveExchangeProductFailure,code="+code+",message="+message);
                                                                    Toast.makeText(GoogleProductActivity.this, "领取失败,code=" + code + ",message=" + message,Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                    );
                                                }
                                            }).setNegativeButton("取消", (dialog, which) -> {
                                            }).create().show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }

                        @Override
                        public void onQueryExchangeProductsFail(int code, String message) {
                            // A failed query is only reported by a toast, and no dialog is shown.
                            runOnUiThread(() -> Toast.makeText(GoogleProductActivity.this, "查询失败,code="+code+",message="+message,Toast.LENGTH_SHORT).show());
                        }
                    }
            );
        });
    }
}
