/*
 * Plays quiz feedback vibrations through VibrationEffect, which requires API 26 (Android O);
 * VibrationUtils chooses it only on those versions. Button and toggle presses get a short one-shot
 * pulse, and answers get waveforms. Every call funnels through vibrate, which reports failures
 * instead of throwing.
 */
package com.velrizo.timeglass.quizbase.utils.vibrations;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.velrizo.timeglass.quizbase.analytics.GoogleAnalyticsUtils;

import static android.os.VibrationEffect.DEFAULT_AMPLITUDE;
import static android.os.VibrationEffect.createOneShot;
import static android.os.VibrationEffect.createWaveform;

public class AdvancedVibrator implements QuizVibrator {
    private final Vibrator vibrator;

    AdvancedVibrator(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void vibrateOnToggle() {
        // A single 50 ms pulse at the device's default strength.
        vibrate(createOneShot(50, DEFAULT_AMPLITUDE));
    }

    @Override
    public void vibrateOnButton() {
        vibrate(createOneShot(50, DEFAULT_AMPLITUDE));
    }

    @Override
    public void vibrateOnWrongAnswer() {
        // Timings and amplitudes pair up index by index: no delay, 100 ms buzz, 100 ms silence,
        // 350 ms buzz; -1 plays it once.
        vibrate(createWaveform(new long[]{0, 100, 100, 350}, new int[]{0, DEFAULT_AMPLITUDE, 0, DEFAULT_AMPLITUDE}, -1));
    }

    @Override
    public void vibrateOnCorrectAnswer() {
        // Four 50 ms buzzes separated by 50 ms silences, where zero-amplitude entries act as
        // pauses; played once.
        vibrate(createWaveform(new long[]{0, 50, 50, 50, 50, 50, 50, 50}, new int[]{0, DEFAULT_AMPLITUDE, 0, DEFAULT_AMPLITUDE, 0, DEFAULT_AMPLITUDE, 0, DEFAULT_AMPLITUDE}, -1));
    }

    /**
     * Catches any exception, including a null vibrator if the service was unavailable, so feedback
     * never breaks the caller.
     */
    private void vibrate(VibrationEffect vibe) {
        try {
            //noinspection ConstantConditions,MissingPermission
            vibrator.vibrate(vibe);
        } catch (Exception e) {
            GoogleAnalyticsUtils.trackBug("Exception in AdvancedVibrator.vibrate()", e);
        }
    }
}
