package com.velrizo.timeglass.quizbase.ads;

import android.app.Activity;

/**
 * A screen that can show full-screen ads and hand out the hints a rewarded video earns.
 */
public interface RewardedVideoActivity {
    Activity getActivity();

    void updateHintsCountOnReward();
}
