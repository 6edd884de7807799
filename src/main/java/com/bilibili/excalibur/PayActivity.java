/*
 * Turns button taps into payment requests on the JalnoVel singleton. Each order flow builds an
 * OrderInfo with a fresh order number taken from the current time in milliseconds, and passes a
 * PayListener that toasts the outcome. Subscription management only calls manageSub with a product
 * id. The typed-amount path runs from the dialog in pay to pay_pay, which signs the amount and
 * order number before it builds the order, while huawei_pay sends a preset order. These two paths
 * use the user id and name read from the launch intent, and the product flows use fixed test
 * values plus product ids from string resources, with built-in fallbacks.
 */
package com.bilibili.excalibur;

import static com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils.getId;
import static com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils.getLayoutId;
import static com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils.getStringId;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bilibili.excalibur.utils.JalnoVelDemoLogUtils;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.main.shell.JalnoVel;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.PayResult;


/**
 * Demo screen that places orders through JalnoVel in several ways: a typed amount, a one-time
 * product, a subscription, subscription management, and a fixed-amount order.
 */
public class PayActivity extends Activity {
    private Button btnDirectPay;
    private Button btnHuaweiPay;
    private Button btnInApp;
    private Button btnSub;
    private Button btnManageSub;
    /**
     * Tag for the debug log lines written by the one-time and subscription callbacks.
     */
    String TAG = getClass().getSimpleName();

    /**
     * Set from the launching intent's uid extra in onCreate, and null when that extra is absent.
     * Only the typed-amount and fixed-amount orders read it; the product flows pass fixed test ids
     * instead.
     */
    private String mUid;
    private String mUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because findViewById returns null for views
        // not yet in the content view, and initEvevt would then fail on its first
        // setOnClickListener.
        setContentView(getLayoutId(this, "one_sdk_demo_activity_pay"));
        initView();
        initEvevt();
        // Extras are read after the listeners are attached. That order is enough because these
        // fields are only read inside click handlers, which run after onCreate returns.
        mUid = getIntent().getStringExtra("uid");
        mUserName = getIntent().getStringExtra("userName");

    }

    private void initView() {
        btnDirectPay = (Button) findViewById(getId(this, "btn_direct_pay"));
        btnHuaweiPay = (Button) findViewById(getId(this, "btn_huawei_pay"));
        btnInApp = (Button) findViewById(getId(this, "btn_inapp"));
        btnSub = (Button) findViewById(getId(this, "btn_sub"));
        btnManageSub = (Button) findViewById(getId(this, "btn_manage_sub"));

        // Both subscription buttons are made visible here, whatever visibility the layout gives
        // them.
        btnSub.setVisibility(View.VISIBLE);
        btnManageSub.setVisibility(View.VISIBLE);
    }

    private void initEvevt() {
        // 支付
        btnDirectPay.setOnClickListener(v -> {
            pay();
        });

        btnInApp.setOnClickListener(v -> {
            // 商品一次性付费流程
            // 订单号在每次下单时生成
            String out_trade_no = String.valueOf(System.currentTimeMillis());
            String curProductId;
            try {
                // Any exception from the name lookup or from getString lands in the catch, so the
                // flow always ends up with a product id.
                curProductId = getResources().getString(getStringId(PayActivity.this, "product_id"));
            } catch (Exception e) {
                e.printStackTrace();
                // 如果获取不到商品id，则使用默认商品id
                curProductId = "com.excalibur.unisdk.item01";
            }
            // PayType.INAPP 为商品的一次性购买，PayType.SUBS 为订阅制商品
            OrderInfo orderInfo = new OrderInfo.Builder(
                    "test_uid", "test_uname", "test_role_id", out_trade_no, "", "test_sign")
                    .setCpServerId("test_server_id")
                    .setCpServerName("test_server_name")
                    .setProductId(curProductId)
                    .setExtensionInfo("")
                    .setPayType(PayType.INAPP)// 设置支付的商品类型 商品一次性购买 Or 订阅商品购买
                    .build();

            // Inside this lambda, this is the activity itself, since lambdas have no this of their
            // own; the anonymous PayListener below has to use PayActivity.this instead.
            JalnoVel.getInstance().pay(this, orderInfo, new PayListener() {
                @Override
                public void onSuccess(PayResult payResult) {
                    // The UI work is posted with runOnUiThread, so the log and the toast run on
                    // the main thread whichever thread the callback arrives on.
                    PayActivity.this.runOnUiThread(() -> {
                        // 支付成功
                        JalnoVelDemoLogUtils.d(TAG, "onPaySuccess");
                        // 商户订单号
                        String outTradeNo = payResult.getOutTradeNo();
                        // 哔哩订单号
                        String bsOutTradeNo = payResult.getBsOutTradeNo();
                        Toast.makeText(
                                PayActivity.this,
                                "支付成功,out_trade_no=" + outTradeNo + ",bs_trade_no=" + bsOutTradeNo,
                                Toast.LENGTH_SHORT
                        ).show();
                    });
                }

                @Override
                public void onFailed(JalnoVelError jalnoVelError) {
                    // 支付失败，提醒用户失败原因，可以弹窗，提示，或者 Toast
                    PayActivity.this.runOnUiThread(() -> {
                        JalnoVelDemoLogUtils.d(TAG, "支付失败,code=" + jalnoVelError.getErrorCode() + ",message=" + jalnoVelError.getErrorMessage());
                        Toast.makeText(
                                PayActivity.this,
                                "支付失败:code=" + jalnoVelError.getErrorCode() + ",message=" + jalnoVelError.getErrorMessage(),
                                Toast.LENGTH_SHORT
                        ).show();
                    });
                }
            });
        });

        // Same steps as the one-time flow, except that the product id comes from product_id_sub
        // with its own fallback and the order is marked PayType.SUBS.
        btnSub.setOnClickListener(v -> {
            // 订阅商品付费流程
            String out_trade_no = String.valueOf(System.currentTimeMillis());
            String curProductId;
            try {
                curProductId = getResources().getString(getStringId(PayActivity.this, "product_id_sub"));
            } catch (Exception e) {
                e.printStackTrace();
                // 如果获取不到订阅商品id.则使用默认订阅商品id
                curProductId = "com.excalibur.subser.product01";
            }
            // PayType.INAPP 为商品的一次性购买，PayType.SUBS 为订阅制商品
            OrderInfo orderInfo = new OrderInfo.Builder(
                    "test_uid", "test_uname", "test_role_id", out_trade_no, "", "test_sign")
                    .setCpServerId("test_server_id")
                    .setCpServerName("test_server_name")
                    .setProductId(curProductId)// 设置商品id
                    .setExtensionInfo("")
                    .setPayType(PayType.SUBS)// 设置支付的商品类型 商品一次性购买 Or 订阅商品购买
                    .build();

            // Unlike the one-time flow, these callbacks log and toast directly instead of posting
            // through runOnUiThread.
            JalnoVel.getInstance().pay(this, orderInfo, new PayListener() {
                @Override
                public void onSuccess(PayResult payResult) {
                    // 支付成功
                    JalnoVelDemoLogUtils.d(TAG, "onPaySuccess");
                    // 商户订单号
                    String outTradeNo = payResult.getOutTradeNo();
                    // 哔哩订单号
                    String bsOutTradeNo = payResult.getBsOutTradeNo();
                    Toast.makeText(
                            PayActivity.this,
                            "支付成功,out_trade_no=" + outTradeNo + ",bs_trade_no=" + bsOutTradeNo,
                            Toast.LENGTH_SHORT
                    ).show();
                }

                @Override
                public void onFailed(JalnoVelError jalnoVelError) {
                    // 支付失败，提醒用户失败原因，可以弹窗，提示，或者 Toast
                    JalnoVelDemoLogUtils.d(TAG, "支付失败,code=" + jalnoVelError.getErrorCode() + ",message=" + jalnoVelError.getErrorMessage());
                    Toast.makeText(
                            PayActivity.this,
                            "支付失败:code=" + jalnoVelError.getErrorCode() + ",message=" + jalnoVelError.getErrorMessage(),
                            Toast.LENGTH_SHORT
                    ).show();
                }
            });
        });

        // Resolves the subscription product id the same way as the subscription flow and hands it
        // to manageSub. No order is built and no outcome is reported back here.
        btnManageSub.setOnClickListener(v -> {
            // 管理订阅商品
            String curProductId;
            try {
                curProductId = getResources().getString(getStringId(PayActivity.this, "product_id_sub"));
            } catch (Exception e) {
                e.printStackTrace();
                // 如果获取不到订阅商品id.则使用默认订阅商品id
                curProductId = "com.excalibur.subser.product01";
            }
            JalnoVel.getInstance().manageSub(this, curProductId);
        });



        btnHuaweiPay.setOnClickListener(v -> huawei_pay());


    }


    /**
     * Collects an amount in a dialog and forwards it to pay_pay. Nothing is ordered until the
     * confirm button is pressed with valid text.
     */
    private void pay() {
        // Declared final because the confirm lambda reads it when pressed, which is after pay has
        // returned.
        final EditText inputAmount = new EditText(this);
        inputAmount.setHint("请输入金额");
        new AlertDialog.Builder(this).setView(inputAmount)
                .setNegativeButton(
                        "取消",
                        (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        })
                .setPositiveButton(
                        "确定",
                        (dialogInterface, i) -> {
                            // An empty field, or text that is not a whole number within int range,
                            // places no order.
                            int amount;
                            try {
                                // Integer.parseInt accepts a leading sign, so "-5" reaches pay_pay
                                // as -5. Text such as "6.5", or "3000000000" (beyond int range),
                                // throws and is caught.
                                amount = Integer.parseInt(inputAmount.getText().toString());
                            } catch (NumberFormatException e) {
                                // The dialog still closes after this handler returns, so the user
                                // has to tap the pay button again to retry.
                                Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            pay_pay(amount);
                        }).show();
    }

    /**
     * Places a fixed order: amount 600, quantity 60000, a fixed product id, and the intent's user
     * id and name. Its sixth builder argument is empty, where pay_pay passes a signature.
     */
    private void huawei_pay() {
        // Milliseconds since the epoch serve as the order number, so two orders made in the same
        // millisecond share one number.
        String out_trade_number = String.valueOf(System.currentTimeMillis());
        OrderInfo orderInfo = new OrderInfo.Builder(mUid,
                "123", mUserName, out_trade_number, "", "")
                .setAmount(600).setQuantity(60000).setProductName("subject").setProductDesc("body").setExtensionInfo("excalibur for new parameters")
                .setProductId("com.bilibili.zzzj.item009").build();
        JalnoVel.getInstance().pay(this, orderInfo, new PayListener() {
            @Override
            public void onSuccess(PayResult payResult) {
                Toast.makeText(PayActivity.this, "支付成功：out_trade_no=" + payResult.getOutTradeNo() + "\n" + "bs_trade_no=" + payResult.getBsOutTradeNo(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(JalnoVelError jalnoVelError) {
                // No PayResult is available on failure, so the toast reports the locally generated
                // order number captured from the enclosing method.
                Toast.makeText(PayActivity.this, "支付失败：out_trade_no=out_trade_no=" + out_trade_number + "\n=" + jalnoVelError.getErrorMessage() + jalnoVelError.getErrorCode(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds and signs a custom-amount order. The amount only arrives here after pay has parsed it
     * as an int.
     */
    private void pay_pay(int amount){
        String out_trade_number = String.valueOf(System.currentTimeMillis());
        String mKey = "YOUR_APP_KEY";
        // String.valueOf(1) makes this string concatenation rather than addition: amount 600 and
        // order number 123456 give "1600123456", not a sum.
        String gameKey = String.valueOf(1)+amount+out_trade_number;
        // The signature goes into the builder slot where the product flows pass test_sign. It
        // covers the leading 1, the amount and the order number, in that order.
        String sign = MD5.sign(gameKey,mKey);
        // setGameMoney(1) repeats the 1 that leads gameKey, so changing one without the other
        // makes the order differ from the signed string.
        OrderInfo orderInfo = new OrderInfo.Builder(
                mUid, "123", mUserName, out_trade_number, "", sign)
                .setAmount(amount).setGameMoney(1).setProductName("subject").setProductDesc("body").setExtensionInfo("excalibur for new parameters")
                .build();
        JalnoVel.getInstance().pay(this,
                orderInfo, new PayListener() {
                    @Override
                    public void onSuccess(PayResult payResult) {
                        Toast.makeText(PayActivity.this,"支付成功：out_trade_no="+payResult.getOutTradeNo()+"\n"+"bs_trade_no="+payResult.getBsOutTradeNo(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(JalnoVelError jalnoVelError) {
                        Toast.makeText(PayActivity.this, "支付失败：out_trade_no=out_trade_no=" + out_trade_number+"\n=" + jalnoVelError.getErrorMessage()+jalnoVelError.getErrorCode(), Toast.LENGTH_SHORT).show();
                    }
                });
    }



}
