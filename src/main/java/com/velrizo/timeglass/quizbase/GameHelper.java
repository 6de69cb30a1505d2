package com.velrizo.timeglass.quizbase;

import android.app.Activity;

import com.google.android.gms.games.PlayGames;

/**
 * Sends the score and the achievements to Play Games; the achievements are named by their
 * string resources, which hold their ids.
 */
public class GameHelper {
    private final Activity activity;

    public GameHelper(Activity activity) {
        this.activity = activity;
    }

    public void updateScore(int score) {
        PlayGames.getLeaderboardsClient(activity).submitScore(activity.getString(R.string.leaderboard_total_score), score);
    }

    public void unlockAchievement(int achievementRes) {
        PlayGames.getAchievementsClient(activity).unlock(activity.getString(achievementRes));
    }

    public void updateIncrementalAchievement(int achievementRes, int steps) {
        PlayGames.getAchievementsClient(activity).setSteps(activity.getString(achievementRes), steps);
    }
}
