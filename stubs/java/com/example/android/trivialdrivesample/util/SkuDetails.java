// Stand-in for the Google billing helper's product details; this store knows no prices, so none
// is ever made.
package com.example.android.trivialdrivesample.util;

public class SkuDetails {
    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
