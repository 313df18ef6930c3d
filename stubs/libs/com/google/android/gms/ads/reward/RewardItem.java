/*
 * Stand-in for RewardItem of Google Mobile Ads (com.google.android.gms.ads.reward), which cannot be
 * had here. The app reads nothing from the reward.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
