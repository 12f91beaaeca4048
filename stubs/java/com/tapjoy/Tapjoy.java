// Stand-in for the Tapjoy SDK. There is no Tapjoy server here: connect answers success later on
// the main thread, as after the network round trip; the player's currency balance is kept here.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Hashtable;

public class Tapjoy {
    static final String TAG = "Tapjoy";
    static final String CURRENCY_NAME = "Gems";
    static final long CONNECT_MILLIS = 300;

    private static volatile boolean connected = false;
    private static int balance = 0;

    public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags,
            final TJConnectListener listener) {
        Log.i(TAG, "connect " + sdkKey);
        // Success always follows a fixed delay with no network; the real SDK contacts Tapjoy's
        // servers and may report failure.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                connected = true;
                listener.onConnectSuccess();
            }
        }, CONNECT_MILLIS);
    }

    public static boolean isConnected() {
        return connected;
    }

    /**
     * Does nothing here; the real SDK turns on its debug logging.
     */
    public static void setDebugEnabled(boolean enable) {
    }

    public static void onActivityStart(Activity activity) {
        Log.i(TAG, "onActivityStart");
    }

    public static void onActivityStop(Activity activity) {
        Log.i(TAG, "onActivityStop");
    }

    static void earn(int amount) {
        balance += amount;
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        Log.i(TAG, "getCurrencyBalance " + balance);
        listener.onGetCurrencyBalanceResponse(CURRENCY_NAME, balance);
    }

    public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
        if (amount > balance) {
            listener.onSpendCurrencyResponseFailure("Balance too low");
            return;
        }
        balance -= amount;
        Log.i(TAG, "spendCurrency " + amount + ", balance " + balance);
        listener.onSpendCurrencyResponse(CURRENCY_NAME, balance);
    }
}
