/*
 * Stand-in for RewardedVideoAd of Google Mobile Ads (com.google.android.gms.ads.reward), which
 * cannot be had here. MobileAds.getRewardedVideoAdInstance gives the working stand-in.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest adRequest);

    boolean isLoaded();

    void show();

    void resume(Context context);

    void pause(Context context);

    void destroy(Context context);
}
