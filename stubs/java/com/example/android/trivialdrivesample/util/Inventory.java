// Stand-in for the Google billing helper's inventory: the purchases not yet consumed. This store
// knows no prices, so it holds no product details.
package com.example.android.trivialdrivesample.util;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
    private final List<Purchase> purchases;

    Inventory(List<Purchase> purchases) {
        this.purchases = new ArrayList<Purchase>(purchases);
    }

    public SkuDetails getSkuDetails(String sku) {
        return null;
    }

    public List<Purchase> getAllPurchases() {
        return purchases;
    }
}
