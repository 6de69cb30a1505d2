/*
 * Hosts a level's question fragments in a ViewPager whose adapter the subclass creates, starting
 * at the "questionId" extra, with the hints count in the header. The fragments reach it to refresh
 * that count and to report a solved question to onAnswerComplete. That method saves, grows the
 * pager, and either moves on or ends the level and possibly the game. The activity also acts as
 * the RewardedVideoActivity for the rewarded ad container, so a reward refreshes the hints count.
 */
package com.velrizo.timeglass.quizbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.velrizo.timeglass.quizbase.adapter.BaseQuestionStatePagerAdapter;
import com.velrizo.timeglass.quizbase.ads.AdUtils;
import com.velrizo.timeglass.quizbase.ads.InterstitialAdContainer;
import com.velrizo.timeglass.quizbase.ads.RewardedAdContainer;
import com.velrizo.timeglass.quizbase.ads.RewardedVideoActivity;
import com.velrizo.timeglass.quizbase.analytics.EventName;
import com.velrizo.timeglass.quizbase.analytics.GoogleAnalyticsUtils;
import com.velrizo.timeglass.quizbase.game.GameState;
import com.velrizo.timeglass.quizbase.game.QuizLevel;
import com.velrizo.timeglass.quizbase.utils.Utils;

/**
 * Pages through a level's unlocked questions, with the hints count; a page's position is its
 * question's id.
 */
public abstract class BaseQuestionPagerActivity extends FragmentActivity implements RewardedVideoActivity {
    protected QuizLevel level;
    protected GameHelper gameHelper;
    private BaseQuestionStatePagerAdapter adapter;
    private ViewPager viewPager;

    protected abstract BaseQuestionStatePagerAdapter createAdapter();

    protected abstract Class<? extends BaseEndGameActivity> getEndGameActivityClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // GameState is set up before super.onCreate, which restores any saved fragments, so game
        // data is loaded before they are rebuilt.
        Utils.checkAppReplacingState(this);
        GameState.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_pager);

        level = GameState.getLevel(getIntent().getIntExtra("levelId", 0));
        gameHelper = new GameHelper(this);
        updateHintsCount();
        adapter = createAdapter();
        viewPager = findViewById(R.id.question_pager);
        viewPager.setAdapter(adapter);
        // A page's position equals its question's id, so the extra selects the tapped question; a
        // missing extra opens page 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("questionId", 0));
        RewardedAdContainer.initRewardedAd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.updateFullscreen(getWindow());
        InterstitialAdContainer.onResume(this);
        RewardedAdContainer.onResume(this);
        AdUtils.loadAds(this);
    }

    /**
     * Saves, lets the pager grow by the questions that the answer unlocked and moves to the next
     * unsolved one; a completed level or game is reported instead.
     */
    protected void onAnswerComplete(int questionId) {
        GameState.save();
        // Runs before the page change, so a question that this answer unlocked is already a page
        // the pager can move to.
        adapter.notifyDataSetChanged();
        if (!level.isCompleted()) {
            viewPager.setCurrentItem(nextUnsolvedQuestion(questionId));
            return;
        }
        onLevelComplete();
        // An interstitial follows only a completed level that does not end the game; completing
        // the game instead starts the end screen.
        if (!GameState.isCompleted()) {
            InterstitialAdContainer.showAd(this);
        } else {
            if (GameState.getGameMode().isClassic()) {
                GoogleAnalyticsUtils.trackEvent(EventName.GAME_COMPLETED);
                GoogleAnalyticsUtils.trackEvent(EventName.EXPERT_GAME_UNLOCKED);
            } else {
                GoogleAnalyticsUtils.trackEvent(EventName.EXPERT_GAME_COMPLETED);
            }
            startActivity(new Intent(this, getEndGameActivityClass()));
            finish();
        }
    }

    /**
     * Searches forward from the question after questionId, wrapping over the pager's count, for
     * the first question not yet completed. With 5 pages and questionId 3, it checks 4, 0, 1 and 2
     * in turn. If all of them are completed, questionId itself is returned.
     */
    private int nextUnsolvedQuestion(int questionId) {
        int count = adapter.getCount();
        for (int i = 1; i < count; i++) {
            int next = (questionId + i) % count;
            if (!level.getQuestions().get(next).isCompleted()) {
                return next;
            }
        }
        return questionId;
    }

    /**
     * Hook that runs before the game-completion check; it does nothing here and is meant for
     * subclasses.
     */
    protected void onLevelComplete() {
    }

    void updateHintsCount() {
        ((TextView) findViewById(R.id.hints_count)).setText(getString(R.string.hints_count, GameState.getHints()));
    }

    @Override
    public void updateHintsCountOnReward() {
        updateHintsCount();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public GameHelper getGameHelper() {
        return gameHelper;
    }
}
