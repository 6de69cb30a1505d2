/*
 * Pager adapter that builds a new question fragment for each page, passing the level id and page
 * position as arguments.
 */
package com.velrizo.timeglass.wordquizriddles;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.velrizo.timeglass.quizbase.BaseQuestionTiledLettersFragment;
import com.velrizo.timeglass.quizbase.adapter.BaseQuestionStatePagerAdapter;
import com.velrizo.timeglass.quizbase.game.QuizLevel;

public class QuestionStatePagerAdapter extends BaseQuestionStatePagerAdapter {

    public QuestionStatePagerAdapter(FragmentManager fm, QuizLevel level) {
        super(fm, level);
    }

    @Override
    public BaseQuestionTiledLettersFragment getItem(int position) {
        BaseQuestionTiledLettersFragment fragment = new QuestionTiledLettersFragment();
        Bundle args = new Bundle();
        args.putInt("levelId", level.getId());
        // The page position is used as the question id, so page 0 shows question 0; the fragment
        // reads these same keys back.
        args.putInt("questionId", position);
        fragment.setArguments(args);
        return fragment;
    }
}
