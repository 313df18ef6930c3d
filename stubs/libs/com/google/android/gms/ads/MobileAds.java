/*
 * Stand-in for MobileAds of Google Mobile Ads (com.google.android.gms.ads), which cannot be had here.
 * No ad is fetched or shown. A rewarded video "loads" at once, and showing it reports opened,
 * started, rewarded and closed; every event reaches the listener on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * getRewardedVideoAdInstance builds a fresh ad object on every call, each with its own loaded flag
 * and listener, unlike the library, which hands back one shared instance.
 */
public class MobileAds {

    private MobileAds() {
    }

    /**
     * Empty body: nothing is set up and the second argument is ignored, whereas the library
     * initializes the SDK here.
     */
    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new StandInRewardedVideoAd();
    }

    private static final class StandInRewardedVideoAd implements RewardedVideoAd {

        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener mListener;
        private boolean mLoaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            mListener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest adRequest) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLoaded = true;
                    if (mListener != null) {
                        mListener.onRewardedVideoAdLoaded();
                    }
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return mLoaded;
        }

        @Override
        public void show() {
            if (!mLoaded) {
                return;
            }
            mLoaded = false;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener == null) {
                        return;
                    }
                    mListener.onRewardedVideoAdOpened();
                    mListener.onRewardedVideoStarted();
                    mListener.onRewarded(new RewardItem() {
                    });
                    mListener.onRewardedVideoAdClosed();
                }
            });
        }

        /**
         * Resume and pause do nothing here; the library pauses and resumes the ad's work with the
         * activity.
         */
        @Override
        public void resume(Context context) {
        }

        @Override
        public void pause(Context context) {
        }

        @Override
        public void destroy(Context context) {
            mListener = null;
        }
    }
}
