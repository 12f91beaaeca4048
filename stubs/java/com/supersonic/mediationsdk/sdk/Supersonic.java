// Stand-in for the Supersonic ad network (rewarded video and offerwall). There is no ad server
// here: init answers success on the main thread, after a short load; a video is then available;
// a shown video plays through and rewards its ad unit's reward; the offerwall opens, credits one
// completed offer with the running total and closes.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.supersonic.mediationsdk.logger.LogListener;
import com.supersonic.mediationsdk.model.Placement;

public class Supersonic {
    static final String TAG = "Supersonic";
    static final long LOAD_MILLIS = 500;
    static final String REWARD_NAME = "Crystals";
    static final int REWARD_AMOUNT = 5;
    static final int OFFER_CREDITS = 10;

    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoListener rewardedVideoListener;
    private OfferwallListener offerwallListener;
    private volatile boolean videoAvailable = false;
    private int totalCredits = 0;

    Supersonic() {
    }

    /**
     * Ignores the listener, unlike the real SDK, which sends its log output to it.
     */
    public void setLogListener(LogListener listener) {
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public void initRewardedVideo(Activity activity, String appKey, final String userId) {
        Log.i(TAG, "initRewardedVideo " + appKey + " user " + userId);
        videoAvailable = false;
        // Success always follows after a fixed 500 ms on the main looper; no ad server is
        // contacted.
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                rewardedVideoListener.onRewardedVideoInitSuccess();
                videoAvailable = true;
                rewardedVideoListener.onVideoAvailabilityChanged(true);
            }
        }, LOAD_MILLIS);
    }

    public void initOfferwall(Activity activity, String appKey, String userId) {
        Log.i(TAG, "initOfferwall " + appKey + " user " + userId);
        main.post(new Runnable() {
            @Override
            public void run() {
                offerwallListener.onOfferwallInitSuccess();
            }
        });
    }

    public boolean isRewardedVideoAvailable() {
        return videoAvailable;
    }

    /**
     * Fires every callback before returning and always rewards 5 Crystals; the real SDK calls back
     * only after an ad plays.
     */
    public void showRewardedVideo() {
        Log.i(TAG, "showRewardedVideo");
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onVideoStart();
        rewardedVideoListener.onVideoEnd();
        rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(REWARD_NAME, REWARD_AMOUNT));
        rewardedVideoListener.onRewardedVideoAdClosed();
    }

    public void showOfferwall() {
        Log.i(TAG, "showOfferwall");
        offerwallListener.onOfferwallOpened();
        totalCredits += OFFER_CREDITS;
        offerwallListener.onOfferwallAdCredited(OFFER_CREDITS, totalCredits, false);
        offerwallListener.onOfferwallClosed();
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }
}
