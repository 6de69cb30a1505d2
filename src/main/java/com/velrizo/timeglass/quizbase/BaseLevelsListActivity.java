/*
 * Shows the current game mode's levels in a list. Each row shows the level's full name, and either
 * how many answers are still needed to unlock it or its completed count out of its question count.
 * Tapping an unlocked level starts the subclass's level activity with its "levelId". The rows read
 * progress again from the levels each time the screen resumes.
 */
package com.velrizo.timeglass.quizbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velrizo.timeglass.quizbase.ads.AdUtils;
import com.velrizo.timeglass.quizbase.game.GameState;
import com.velrizo.timeglass.quizbase.game.QuizLevel;
import com.velrizo.timeglass.quizbase.messages.toasts.ToastType;
import com.velrizo.timeglass.quizbase.messages.toasts.ToastUtils;
import com.velrizo.timeglass.quizbase.utils.Utils;
import com.velrizo.timeglass.quizbase.utils.vibrations.VibrationUtils;

/**
 * The current game's levels with their progress and locks; an open level opens its grid.
 */
public abstract class BaseLevelsListActivity extends Activity {
    private ArrayAdapter<QuizLevel> adapter;

    protected abstract Class<? extends BaseLevelActivity> getLevelActivityClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.checkAppReplacingState(this);
        GameState.init(this);
        setContentView(R.layout.activity_levels_list);

        // The ArrayAdapter first fills R.id.level_name with the level's toString(); getView then
        // overwrites it with the full name and sets the progress line, so recycled rows never keep
        // an old level's text.
        adapter = new ArrayAdapter<QuizLevel>(this, R.layout.item_level, R.id.level_name, GameState.getCurrentGameLevels()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                QuizLevel level = getItem(position);
                ((TextView) view.findViewById(R.id.level_name)).setText(Utils.getFullLevelName(getContext(), level));
                ((TextView) view.findViewById(R.id.level_progress)).setText(level.isLocked()
                        ? getString(R.string.level_locked, level.answeredToUnlock())
                        : getString(R.string.level_progress, level.getTotalCompleted(), level.getQuestionsCount()));
                return view;
            }
        };
        ListView levelsList = findViewById(R.id.levels_list);
        levelsList.setAdapter(adapter);
        levelsList.setOnItemClickListener((parent, view, position, id) -> openLevel(adapter.getItem(position)));
    }

    private void openLevel(QuizLevel level) {
        if (level.isLocked()) {
            ToastUtils.toast(this, getString(R.string.level_locked, level.answeredToUnlock()), ToastType.INFO);
        } else {
            VibrationUtils.vibrateOnButton();
            startActivity(new Intent(this, getLevelActivityClass()).putExtra("levelId", level.getId()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.updateFullscreen(getWindow());
        // Rows are rebuilt on return so that progress made in a level screen shows at once.
        adapter.notifyDataSetChanged();
        AdUtils.loadAds(this);
    }
}
