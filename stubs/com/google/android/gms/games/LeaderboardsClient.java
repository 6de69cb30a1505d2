package com.google.android.gms.games;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Games' leaderboards (not served here): each leaderboard keeps its best score.
 */
public class LeaderboardsClient {
    public final Map<String, Long> scores = new HashMap<>();

    public void submitScore(String leaderboardId, long score) {
        scores.merge(leaderboardId, score, Math::max);
    }
}
