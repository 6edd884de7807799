/*
 * Immutable value object that IProductSkuDetailsListener receives with one store product's
 * details. Every field is set once in the constructor and is only read through getters.
 */
package com.jalnovel.android.google.ext.model;

/**
 * A store product as the store describes it. Prices are in micros of the currency unit.
 */
public class ShellSkuDetailsEntity {
    private final String productId;
    private final String productType;
    private final String title;
    private final String name;
    private final String description;
    /**
     * Micros are millionths of the currency unit, so 1990000 with code USD means 1.99 US dollars.
     */
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    /**
     * A ready-made display string for the price; nothing here checks it against priceAmountMicros.
     */
    private final String formattedPrice;

    /**
     * The arguments are positional and most are Strings, so swapping title, name or description
     * still compiles without error.
     */
    public ShellSkuDetailsEntity(String productId, String productType, String title, String name, String description,
                                 long priceAmountMicros, String priceCurrencyCode, String formattedPrice) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.name = name;
        this.description = description;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.formattedPrice = formattedPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }
}
