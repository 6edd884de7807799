/*
 * Payment order data collected by a fluent Builder. The Builder's constructor takes the six
 * identifying fields, its setters fill the optional product, server and pricing fields, and build
 * returns the assembled object. The fields are public and mutable, so the result can still be
 * changed after build.
 */
package com.jalnovel.android.main.shell.model;

import com.jalnovel.android.baselib.model.PayType;

/**
 * An order to pay, built with {@link Builder}. Amounts are in the smallest currency unit.
 */
public class OrderInfo {
    public String uid;
    public String userName;
    public String roleId;
    public String outTradeNo;
    public String notifyUrl;
    public String sign;
    public String cpServerId;
    public String cpServerName;
    public String productId;
    public String productName;
    public String productDesc;
    public String extensionInfo;
    /**
     * Stays null unless setPayType is called.
     */
    public PayType payType;
    /**
     * This is in the smallest currency unit, so 600 stands for 6.00 of a two-decimal currency, and
     * an int holds at most 2147483647.
     */
    public int amount;
    /**
     * Like amount and gameMoney, this stays 0 when its setter is never called.
     */
    public int quantity;
    public int gameMoney;

    public static class Builder {
        /**
         * There is one OrderInfo per Builder, and build returns that same object each time. Setter
         * calls made after build therefore also change orders that were already built.
         */
        private final OrderInfo orderInfo = new OrderInfo();

        /**
         * These six arguments are the fields every order starts with; nothing here checks them for
         * null or empty.
         */
        public Builder(String uid, String userName, String roleId, String outTradeNo, String notifyUrl, String sign) {
            orderInfo.uid = uid;
            orderInfo.userName = userName;
            orderInfo.roleId = roleId;
            orderInfo.outTradeNo = outTradeNo;
            orderInfo.notifyUrl = notifyUrl;
            orderInfo.sign = sign;
        }

        public Builder setCpServerId(String cpServerId) {
            orderInfo.cpServerId = cpServerId;
            return this;
        }

        public Builder setCpServerName(String cpServerName) {
            orderInfo.cpServerName = cpServerName;
            return this;
        }

        public Builder setProductId(String productId) {
            orderInfo.productId = productId;
            return this;
        }

        public Builder setProductName(String productName) {
            orderInfo.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            orderInfo.productDesc = productDesc;
            return this;
        }

        public Builder setExtensionInfo(String extensionInfo) {
            orderInfo.extensionInfo = extensionInfo;
            return this;
        }

        public Builder setPayType(PayType payType) {
            orderInfo.payType = payType;
            return this;
        }

        public Builder setAmount(int amount) {
            orderInfo.amount = amount;
            return this;
        }

        public Builder setQuantity(int quantity) {
            orderInfo.quantity = quantity;
            return this;
        }

        public Builder setGameMoney(int gameMoney) {
            orderInfo.gameMoney = gameMoney;
            return this;
        }

        public OrderInfo build() {
            return orderInfo;
        }
    }
}
