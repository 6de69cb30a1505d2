package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads' reward (not served here): the reward's size is the app's own.
 */
public interface RewardItem {
}
