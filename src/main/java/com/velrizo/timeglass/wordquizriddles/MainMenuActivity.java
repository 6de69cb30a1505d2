/*
 * Main menu that links the base menu to this app's levels list and options screens, and holds a
 * lazily loaded shared typeface. It also sends score and achievement progress, read from
 * GameState, to the game helper. That sync covers the same achievements that QuestionPagerActivity
 * updates during play, but checks them all in one pass.
 */
package com.velrizo.timeglass.wordquizriddles;

import android.graphics.Typeface;

import com.velrizo.timeglass.quizbase.BaseLevelsListActivity;
import com.velrizo.timeglass.quizbase.BaseMainMenuActivity;
import com.velrizo.timeglass.quizbase.BaseOptionsActivity;
import com.velrizo.timeglass.quizbase.game.GameState;
import com.velrizo.timeglass.quizbase.game.QuizLevel;
import com.velrizo.timeglass.quizbase.utils.Constants;

public class MainMenuActivity extends BaseMainMenuActivity {

    @Override
    protected Class<? extends BaseLevelsListActivity> getLevelsListActivityClass() {
        return LevelsListActivity.class;
    }

    @Override
    protected Class<? extends BaseOptionsActivity> getOptionsActivityClass() {
        return OptionsActivity.class;
    }

    /**
     * The static field is filled by the first getFancyFont call, which loads the font from assets
     * through GameState's resources; later calls return the same instance.
     */
    private static Typeface fancyFont;
    public static Typeface getFancyFont() {
        if (fancyFont == null)
            fancyFont = Typeface.createFromAsset(GameState.getResources().getAssets(), "font1.ttf");
        return fancyFont;
    }

    @Override
    protected void updateAchievementsProgress() {
        gameHelper.updateScore(GameState.getTotalScore());

        if (GameState.getCompletedLevels() >= 1)
            gameHelper.unlockAchievement(R.string.achievement_clever_girl);

        // Each loop stops at the first matching level, since one qualifying level is enough to
        // unlock the achievement.
        for (QuizLevel level : GameState.getCurrentGameLevels()) {
            if (level.isCompletedPerfectly()) {
                gameHelper.unlockAchievement(R.string.achievement_deadeye);
                break;
            }
        }

        for (QuizLevel level : GameState.getCurrentGameLevels()) {
            if (level.isCompletedWithoutHints()) {
                gameHelper.unlockAchievement(R.string.achievement_pure_magic);
                break;
            }
        }

        if (GameState.isCompleted())
            gameHelper.unlockAchievement(R.string.achievement_beautiful_mind);

        // Three incremental achievements receive the same completed-question count, while the
        // fourth below is driven by completed levels instead.
        gameHelper.updateIncrementalAchievement(R.string.achievement_beginners_luck,
                GameState.getCompletedQuestions());

        gameHelper.updateIncrementalAchievement(R.string.achievement_elementary_my_dear_watson,
                GameState.getCompletedQuestions());

        gameHelper.updateIncrementalAchievement(R.string.achievement_sharpwitted,
                GameState.getCompletedQuestions());

        gameHelper.updateIncrementalAchievement(R.string.achievement_its_only_logical,
                GameState.getCompletedLevels());

        if (GameState.getRunDaysInARow() >= Constants.NEED_DAYS_IN_A_ROW_FOR_ACHIEVEMENT)
            gameHelper.unlockAchievement(R.string.achievement_zen);
    }
}
