/*
 * Entry screen that sets up the shared services (GameState, vibrator, sounds, ads) and a
 * GameHelper for Play Games. It routes to the levels list in the chosen game mode, or to the
 * options. The mode is stored in GameState before the levels list starts, so that screen shows
 * that mode's levels. Each resume checks again whether the classic game is complete and calls the
 * subclass's achievements update.
 */
package com.velrizo.timeglass.quizbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velrizo.timeglass.quizbase.ads.AdUtils;
import com.velrizo.timeglass.quizbase.game.GameMode;
import com.velrizo.timeglass.quizbase.game.GameState;
import com.velrizo.timeglass.quizbase.utils.Sounds;
import com.velrizo.timeglass.quizbase.utils.Utils;
import com.velrizo.timeglass.quizbase.utils.vibrations.VibrationUtils;

/**
 * The start: Play opens the classic game's levels, Expert the expert game's once the classic game
 * is complete, Options the options.
 */
public abstract class BaseMainMenuActivity extends Activity {
    protected GameHelper gameHelper;
    private View expertButton;

    protected abstract Class<? extends BaseLevelsListActivity> getLevelsListActivityClass();

    protected abstract Class<? extends BaseOptionsActivity> getOptionsActivityClass();

    /**
     * Sends the score and the achievements that the game's progress has earned.
     */
    protected abstract void updateAchievementsProgress();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.checkAppReplacingState(this);
        GameState.init(this);
        setContentView(R.layout.activity_main_menu);
        VibrationUtils.initVibrator(this);
        Sounds.init(this);
        AdUtils.initAds(this);
        // gameHelper is protected so the subclass's updateAchievementsProgress can send the score
        // and the achievements through it.
        gameHelper = new GameHelper(this);

        findViewById(R.id.play_button).setOnClickListener(v -> play(GameMode.CLASSIC));
        expertButton = findViewById(R.id.expert_button);
        expertButton.setOnClickListener(v -> play(GameMode.EXPERT));
        findViewById(R.id.options_button).setOnClickListener(v -> {
            VibrationUtils.vibrateOnButton();
            startActivity(new Intent(this, getOptionsActivityClass()));
        });
    }

    private void play(GameMode gameMode) {
        VibrationUtils.vibrateOnButton();
        GameState.setGameMode(gameMode);
        startActivity(new Intent(this, getLevelsListActivityClass()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.updateFullscreen(getWindow());
        // Checked on each resume rather than once, so completing the classic game enables Expert
        // as soon as the player comes back to the menu.
        expertButton.setEnabled(GameState.isCompleted(GameMode.CLASSIC));
        updateAchievementsProgress();
        AdUtils.loadAds(this);
    }
}
