package com.velrizo.timeglass.quizbase.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrizo.timeglass.quizbase.game.QuizLevel;

/**
 * One page a question of the level, over its unlocked questions, so the pager grows as more
 * unlock. Locks open in question order, so a page's position is its question's id.
 */
public abstract class BaseQuestionStatePagerAdapter extends FragmentStatePagerAdapter {
    protected final QuizLevel level;

    public BaseQuestionStatePagerAdapter(FragmentManager fm, QuizLevel level) {
        super(fm);
        this.level = level;
    }

    @Override
    public int getCount() {
        return level.getUnlockedQuestions().size();
    }
}
