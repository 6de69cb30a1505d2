package com.google.android.gms.games;

import android.app.Activity;

/**
 * Stand-in for Play Games (not served here): hands out one leaderboards and one achievements
 * client, which keep what they are sent.
 */
public class PlayGames {
    private static final LeaderboardsClient LEADERBOARDS = new LeaderboardsClient();
    private static final AchievementsClient ACHIEVEMENTS = new AchievementsClient();

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return LEADERBOARDS;
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return ACHIEVEMENTS;
    }
}
