/*
 * Level screen that tells the base class which question pager to open and supplies this app's grid
 * adapter, built from the level's question list.
 */
package com.velrizo.timeglass.wordquizriddles;

import com.velrizo.timeglass.quizbase.BaseLevelActivity;
import com.velrizo.timeglass.quizbase.BaseQuestionPagerActivity;
import com.velrizo.timeglass.quizbase.game.QuizLevel;

public class LevelActivity extends BaseLevelActivity {

    @Override
    protected Class<? extends BaseQuestionPagerActivity> getQuestionPagerActivityClass() {
        return QuestionPagerActivity.class;
    }

    @Override
    protected QuestionsGridAdapter getGridAdapter(QuizLevel level) {
        return new QuestionsGridAdapter(this, level.getQuestions());
    }
}
