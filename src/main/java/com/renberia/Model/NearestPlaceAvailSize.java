/*
 * Holds one size-and-price pairing as plain text fields with getters and setters and no checks.
 * Price, currency and symbol are separate strings, so putting together a displayed price is left
 * to whoever reads them.
 */
package com.renberia.Model;

/**
 * One size and price of a drink at a place near the user.
 */
public class NearestPlaceAvailSize {
    private String size;
    private String symbol;
    private String type_name;
    private String currency;
    private String price;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
