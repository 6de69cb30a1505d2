/*
 * Question pager that supplies this app's page adapter and end screen, and reports totals from
 * GameState to the game helper. After each answer it updates the score, the question-count
 * achievements and the whole-game achievement. After a level it updates the level achievements for
 * the current level.
 */
package com.velrizo.timeglass.wordquizriddles;

import com.velrizo.timeglass.quizbase.BaseEndGameActivity;
import com.velrizo.timeglass.quizbase.BaseQuestionPagerActivity;
import com.velrizo.timeglass.quizbase.adapter.BaseQuestionStatePagerAdapter;
import com.velrizo.timeglass.quizbase.game.GameState;

public class QuestionPagerActivity extends BaseQuestionPagerActivity {
    @Override
    protected BaseQuestionStatePagerAdapter createAdapter() {
        return new QuestionStatePagerAdapter(getSupportFragmentManager(), level);
    }

    @Override
    protected Class<? extends BaseEndGameActivity> getEndGameActivityClass() {
        return EndGameActivity.class;
    }

    @Override
    protected void onAnswerComplete(int questionId) {
        super.onAnswerComplete(questionId);
        getGameHelper().updateScore(GameState.getTotalScore());
        gameHelper.updateIncrementalAchievement(R.string.achievement_beginners_luck,
                GameState.getCompletedQuestions());

        gameHelper.updateIncrementalAchievement(R.string.achievement_elementary_my_dear_watson,
                GameState.getCompletedQuestions());

        gameHelper.updateIncrementalAchievement(R.string.achievement_sharpwitted,
                GameState.getCompletedQuestions());

        // The whole game is checked after every answer, so the answer that finishes the game
        // unlocks this achievement here.
        if (GameState.isCompleted()) getGameHelper().unlockAchievement(R.string.achievement_beautiful_mind);
    }

    @Override
    protected void onLevelComplete() {
        // Unlocked on each level completion with no count check; the main menu grants the same
        // achievement once GameState reports at least one completed level.
        gameHelper.unlockAchievement(R.string.achievement_clever_girl);

        gameHelper.updateIncrementalAchievement(R.string.achievement_its_only_logical,
                GameState.getCompletedLevels());

        if (level.isCompletedPerfectly())
            getGameHelper().unlockAchievement(R.string.achievement_deadeye);

        if (level.isCompletedWithoutHints())
            getGameHelper().unlockAchievement(R.string.achievement_pure_magic);
    }
}
