/*
 * Lists one level's questions in a grid whose adapter a subclass supplies, and opens the
 * subclass's pager activity on an unlocked question. The level comes from the "levelId" extra
 * through GameState. The pager gets the same level id and the tapped question's id, which it uses
 * as its starting page.
 */
package com.velrizo.timeglass.quizbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.velrizo.timeglass.quizbase.adapter.QuestionsGridAdapter;
import com.velrizo.timeglass.quizbase.ads.AdUtils;
import com.velrizo.timeglass.quizbase.game.GameState;
import com.velrizo.timeglass.quizbase.game.QuizLevel;
import com.velrizo.timeglass.quizbase.game.QuizQuestion;
import com.velrizo.timeglass.quizbase.messages.toasts.ToastType;
import com.velrizo.timeglass.quizbase.messages.toasts.ToastUtils;
import com.velrizo.timeglass.quizbase.utils.Utils;
import com.velrizo.timeglass.quizbase.utils.vibrations.VibrationUtils;

/**
 * A level's questions in a grid; an open question opens the pager at it.
 */
public abstract class BaseLevelActivity extends Activity {
    private QuizLevel level;
    private QuestionsGridAdapter adapter;

    protected abstract Class<? extends BaseQuestionPagerActivity> getQuestionPagerActivityClass();

    protected abstract QuestionsGridAdapter getGridAdapter(QuizLevel level);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.checkAppReplacingState(this);
        GameState.init(this);
        setContentView(R.layout.activity_level);

        // A missing "levelId" extra reads as level 0.
        level = GameState.getLevel(getIntent().getIntExtra("levelId", 0));
        // The background name is looked up as a drawable resource only when the level sets one;
        // otherwise the layout's own background stays.
        if (level.hasCustomBackground()) {
            findViewById(R.id.level_root).setBackgroundResource(
                    Utils.getResourceByName(this, level.getCustomBackgroundRes(), "drawable"));
        }
        ((TextView) findViewById(R.id.level_title)).setText(Utils.getFullLevelName(this, level));
        adapter = getGridAdapter(level);
        GridView grid = findViewById(R.id.questions_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> openQuestion(adapter.getItem(position)));
    }

    private void openQuestion(QuizQuestion question) {
        // A locked question only shows a toast, and no screen starts.
        if (question.isLocked()) {
            ToastUtils.toast(this, R.string.question_locked, ToastType.INFO);
        } else {
            VibrationUtils.vibrateOnButton();
            startActivity(new Intent(this, getQuestionPagerActivityClass())
                    .putExtra("levelId", level.getId()).putExtra("questionId", question.getId()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.updateFullscreen(getWindow());
        // The grid is redrawn on return because solving questions in the pager changes their
        // completed and locked states, and with them the view types that QuestionsGridAdapter
        // reports.
        adapter.notifyDataSetChanged();
        AdUtils.loadAds(this);
    }
}
