// Stand-in for a Tapjoy placement (here the offerwall). A content request succeeds and the content
// is ready at once; shown content is the offerwall, where the player completes one offer, earning
// its currency, and dismisses it.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TJPlacement {
    static final int OFFER_CURRENCY = 25;

    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady = false;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
    }

    public void requestContent() {
        Log.i(Tapjoy.TAG, "requestContent " + name);
        listener.onRequestSuccess(this);
        contentReady = true;
        listener.onContentReady(this);
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        Log.i(Tapjoy.TAG, "showContent " + name + ": offer completed, " + OFFER_CURRENCY + " earned");
        contentReady = false;
        listener.onContentShow(this);
        Tapjoy.earn(OFFER_CURRENCY);
        listener.onContentDismiss(this);
    }
}
