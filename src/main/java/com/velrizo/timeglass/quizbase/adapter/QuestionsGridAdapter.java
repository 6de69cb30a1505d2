/*
 * Serves a grid from a fixed list of questions, using the position as the item id, and leaves
 * getView to subclasses, which can choose a layout by completion state through the two view types.
 */
package com.velrizo.timeglass.quizbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.velrizo.timeglass.quizbase.game.QuizQuestion;

import java.util.List;

/**
 * A level's questions for a grid: view type 1 for a completed question, 0 for any other.
 */
public abstract class QuestionsGridAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<QuizQuestion> questions;
    protected final LayoutInflater layoutInflater;

    public QuestionsGridAdapter(Context context, List<QuizQuestion> questions) {
        this.context = context;
        this.questions = questions;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public QuizQuestion getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The grid passes getView a recycled view only of the same type, so completed and other
        // cells never share a view.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isCompleted() ? 1 : 0;
    }
}
