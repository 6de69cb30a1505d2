/*
 * Keeps one shared SoundPool with the earn-hint sound. init loads it once, and playEarnHint plays
 * it only after init and while the sounds setting is on.
 */
package com.velrizo.timeglass.quizbase.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.velrizo.timeglass.quizbase.R;
import com.velrizo.timeglass.quizbase.game.GameState;

/**
 * Short game sounds, loaded once at start and played only while sounds are on.
 */
public class Sounds {
    private static SoundPool soundPool;
    private static int earnHint;

    public static void init(Context context) {
        // Later calls return at once, so the sound is loaded only once per process.
        if (soundPool != null) return;
        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).build()).build();
        // SoundPool loads asynchronously, so a play before loading finishes may be silent.
        earnHint = soundPool.load(context.getApplicationContext(), R.raw.earn_hint, 1);
    }

    public static void playEarnHint() {
        if (soundPool != null && GameState.isSoundsOn()) {
            soundPool.play(earnHint, 1, 1, 1, 0, 1);
        }
    }
}
