// Stand-in for Google Play billing (the in-app billing helper). There is no store here: setup
// succeeds; a purchase flow answers at once, unpaid, unless a test's own call has set storePays;
// a paid purchase stays owned until it is consumed. The store knows no prices.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class IabHelper {
    static final String TAG = "IabHelper";

    /** Whether the store takes the player's money. Only a test sets it. */
    public static boolean storePays = false;

    private static final List<Purchase> owned = new ArrayList<Purchase>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    /**
     * Reports success at once without binding any service; the sample helper binds to Play billing
     * and answers once connected.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        Log.i(TAG, "startSetup");
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    /**
     * Answers before returning; the sample helper starts the store's purchase screen and answers
     * from handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        Log.i(TAG, "launchPurchaseFlow " + sku + " payload " + extraData);
        if (!storePays) {
            listener.onIabPurchaseFinished(new IabResult(1, "User canceled: the purchase was not paid."), null);
            return;
        }
        Purchase purchase = new Purchase(sku, "GPA." + UUID.randomUUID(), extraData);
        synchronized (owned) {
            owned.add(purchase);
        }
        listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
            QueryInventoryFinishedListener listener) {
        Log.i(TAG, "queryInventoryAsync " + moreSkus);
        Inventory inventory;
        synchronized (owned) {
            inventory = new Inventory(owned);
        }
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        boolean removed;
        synchronized (owned) {
            removed = owned.remove(purchase);
        }
        Log.i(TAG, "consumeAsync " + purchase.getSku() + (removed ? " consumed" : " not owned"));
        listener.onConsumeFinished(purchase, removed ? new IabResult(0, "Successful consume of sku "
                + purchase.getSku()) : new IabResult(8, "Item not owned"));
    }

    /**
     * Always false, unlike the sample helper, which returns true for the pending purchase's
     * request code.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "handleActivityResult " + requestCode + " " + resultCode + ": no purchase is waiting");
        return false;
    }

    public void dispose() {
        Log.i(TAG, "dispose");
    }
}
