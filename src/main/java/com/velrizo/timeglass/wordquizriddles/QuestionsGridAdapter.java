/*
 * Grid adapter that shows each question as a numbered tile with a difficulty image. Answered and
 * open questions use different layouts, and views are recycled through a ViewHolder stored in the
 * tag.
 */
package com.velrizo.timeglass.wordquizriddles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrizo.timeglass.quizbase.game.QuizQuestion;
import com.velrizo.timeglass.quizbase.utils.Utils;

import java.util.List;

public class QuestionsGridAdapter extends com.velrizo.timeglass.quizbase.adapter.QuestionsGridAdapter {

    /**
     * These values must match what the inherited getItemViewType returns, since this class does
     * not override it.
     */
    static final private int QUESTION_OPEN = 0;
    static final private int QUESTION_COMPLETED = 1;

    public QuestionsGridAdapter(Context context, List<QuizQuestion> questions) {
        super(context, questions);
    }

    @Override
    public View getView(int position, View view, final ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        // A non-null view is a recycled one whose tag already holds its ViewHolder, so the view
        // lookups are skipped.
        if (view == null) {
            holder = new ViewHolder();
            switch (type) {
                case QUESTION_COMPLETED:
                    view = layoutInflater.inflate(R.layout.item_question_answered, parent, false);
                    break;
                // Any unexpected type falls through to the open-question layout.
                default:
                case QUESTION_OPEN:
                    view = layoutInflater.inflate(R.layout.item_question, parent, false);
                    break;
            }
            // Both layouts must contain these two view ids, because the holder is filled the same
            // way for either.
            holder.number = view.findViewById(R.id.question_number);
            holder.difficulty = view.findViewById(R.id.question_difficulty);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        fillQuestionView(position, holder);

        return view;
    }
    private void fillQuestionView(int position, ViewHolder holder) {
        final QuizQuestion question = questions.get(position);
        // For a null entry, the recycled view keeps the content it had before.
        if (question != null) {
            holder.number.setText(String.valueOf(question.getQuestionNumber()));
            holder.number.setTypeface(MainMenuActivity.getFancyFont());
            // The drawable is found by name at runtime, using the name Utils picks for the
            // question's difficulty.
            holder.difficulty.setImageResource(Utils.getResourceByName(
                    context, Utils.getDifficultyImage(question),"drawable"));
        }
    }

    static class ViewHolder {
        TextView number;
        ImageView difficulty;
    }
}
