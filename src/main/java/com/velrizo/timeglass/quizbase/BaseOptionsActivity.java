/*
 * Options screen with three checkboxes, each set from GameState when built and toggled on click.
 * After a toggle, the box is set to the new state and the change is logged as an analytics event
 * labelled "on" or "off".
 */
package com.velrizo.timeglass.quizbase;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.velrizo.timeglass.quizbase.analytics.EventName;
import com.velrizo.timeglass.quizbase.analytics.GoogleAnalyticsUtils;
import com.velrizo.timeglass.quizbase.game.GameState;
import com.velrizo.timeglass.quizbase.utils.Utils;
import com.velrizo.timeglass.quizbase.utils.vibrations.VibrationUtils;

/**
 * Vibrations, sounds and full screen, each kept through GameState.
 */
public class BaseOptionsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.checkAppReplacingState(this);
        GameState.init(this);
        setContentView(R.layout.activity_options);

        CheckBox vibrations = findViewById(R.id.vibrations_option);
        vibrations.setChecked(GameState.isVibrationsOn());
        // The vibrations toggle goes through VibrationUtils, and its return value is taken as the
        // new state; the other two options flip GameState directly and read it back.
        vibrations.setOnClickListener(v -> show(vibrations, EventName.VIBRATIONS, VibrationUtils.toggleVibrations()));

        CheckBox sounds = findViewById(R.id.sounds_option);
        sounds.setChecked(GameState.isSoundsOn());
        sounds.setOnClickListener(v -> {
            GameState.setSoundsOn(!GameState.isSoundsOn());
            show(sounds, EventName.SOUNDS, GameState.isSoundsOn());
        });

        CheckBox fullscreen = findViewById(R.id.fullscreen_option);
        fullscreen.setChecked(GameState.isFullscreen());
        fullscreen.setOnClickListener(v -> {
            GameState.setFullscreen(!GameState.isFullscreen());
            // The window is updated at once, so the full-screen change shows on this screen and
            // not only on the next one.
            Utils.updateFullscreen(getWindow());
            show(fullscreen, EventName.FULL_SCREEN, GameState.isFullscreen());
        });
    }

    /**
     * Setting the box again makes it show the stored value, not just the click's own toggle.
     */
    private static void show(CheckBox option, EventName event, boolean on) {
        option.setChecked(on);
        GoogleAnalyticsUtils.trackEvent(event, on ? "on" : "off");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.updateFullscreen(getWindow());
    }
}
