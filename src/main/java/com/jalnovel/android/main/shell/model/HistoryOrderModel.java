/*
 * Mutable record of one past order, with public fields set by the constructor.
 */
package com.jalnovel.android.main.shell.model;

/**
 * One paid order as the order history lists it.
 */
public class HistoryOrderModel {
    public String outTradeNo;
    public String bsTradeNo;
    public String productId;
    /**
     * The amount is a plain int, with no unit stated here.
     */
    public int amount;
    public long payTime;

    public HistoryOrderModel(String outTradeNo, String bsTradeNo, String productId, int amount, long payTime) {
        this.outTradeNo = outTradeNo;
        this.bsTradeNo = bsTradeNo;
        this.productId = productId;
        this.amount = amount;
        this.payTime = payTime;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not, for example
        // HistoryOrderModel{outTradeNo='A1', bsTradeNo='B2', productId='p', amount=600,
        // payTime=0}.
        return "HistoryOrderModel{" +
                "outTradeNo='" + outTradeNo + '\'' +
                ", bsTradeNo='" + bsTradeNo + '\'' +
                ", productId='" + productId + '\'' +
                ", amount=" + amount +
                ", payTime=" + payTime +
                '}';
    }
}
