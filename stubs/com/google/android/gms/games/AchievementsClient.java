package com.google.android.gms.games;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Play Games' achievements (not served here): keeps the unlocked achievements and
 * the steps of the incremental ones, which never go back.
 */
public class AchievementsClient {
    public final Set<String> unlocked = new HashSet<>();
    public final Map<String, Integer> steps = new HashMap<>();

    public void unlock(String achievementId) {
        unlocked.add(achievementId);
    }

    public void setSteps(String achievementId, int numSteps) {
        steps.merge(achievementId, numSteps, Math::max);
    }
}
