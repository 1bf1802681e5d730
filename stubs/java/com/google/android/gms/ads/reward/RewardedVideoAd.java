package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad SDK's rewarded video ad, which is not rebuilt here: the app uses only its
 * type.
 */
public interface RewardedVideoAd {
}
