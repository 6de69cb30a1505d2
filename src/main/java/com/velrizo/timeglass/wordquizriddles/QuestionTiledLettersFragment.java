/*
 * Question page that looks up its question, the question's state and its level in GameState by the
 * ids in its arguments. It then has the base class build the view and shows the question text in
 * the shared fancy font.
 */
package com.velrizo.timeglass.wordquizriddles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrizo.timeglass.quizbase.BaseQuestionTiledLettersFragment;
import com.velrizo.timeglass.quizbase.game.GameState;

public class QuestionTiledLettersFragment extends BaseQuestionTiledLettersFragment {

    @Override
    protected String getInfoHintMessage() {
        return getString(R.string.info_hint_text, question.getInfo());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        final Bundle arguments = getArguments();
        // These keys must match those written by QuestionStatePagerAdapter; Bundle.getInt returns
        // 0 for a missing key.
        levelId = arguments.getInt("levelId");
        questionId = arguments.getInt("questionId");

        question = GameState.getQuestion(levelId, questionId);
        questionState = question.getState();
        level = GameState.getLevel(levelId);

        View rootView = makeFragmentView(inflater, container, savedInstanceState);
        TextView questionText = rootView.findViewById(R.id.question_text);
        questionText.setTypeface(MainMenuActivity.getFancyFont());
        questionText.setText(question.getSource());

        return rootView;
    }
}
