/*
 * Holds one process-wide QuizVibrator and forwards feedback requests to it only when the user
 * setting in GameState is on. initVibrator must run first; until then, and permanently on
 * emulators where it stays null, every vibrate call silently does nothing. The implementation is
 * chosen by SDK level: AdvancedVibrator from Android O onward, SimpleVibrator below it.
 */
package com.velrizo.timeglass.quizbase.utils.vibrations;

import android.content.Context;
import android.os.Build.VERSION_CODES;

import com.velrizo.timeglass.quizbase.Logger;
import com.velrizo.timeglass.quizbase.analytics.GoogleAnalyticsUtils;

import static android.os.Build.VERSION.SDK_INT;
import static com.velrizo.timeglass.quizbase.game.GameState.isVibrationsOn;
import static com.velrizo.timeglass.quizbase.game.GameState.setVibrationsOn;
import static com.velrizo.timeglass.quizbase.utils.Utils.isEmulator;

public class VibrationUtils {
    private static QuizVibrator vibrator;

    public static void initVibrator(Context context) {
        try {
            if (isEmulator()) {
                Logger.log("Vibrations disabled on emulator");
            } else if (isAdvancedVibratorAvailable()) {
                Logger.log("Using AdvancedVibrator");
                vibrator = new AdvancedVibrator(context);
            } else {
                Logger.log("Using SimpleVibrator");
                vibrator = new SimpleVibrator(context);
            }
        } catch (Throwable e) {
            GoogleAnalyticsUtils.trackBug("vibration not supported: ", e);
        }
    }

    public static boolean toggleVibrations() {
        // Flips the stored setting and returns the new state.
        return toggleVibrations(!isVibrationsOn());
    }

    public static boolean toggleVibrations(boolean newValue) {
        // The setting is stored first, so a confirming pulse happens only when vibrations were
        // just turned on and a vibrator exists; the return value is re-read from GameState.
        setVibrationsOn(newValue);
        if (isVibrationsOn() && vibratorInitialized()) {
            vibrator.vibrateOnToggle();
        }
        return isVibrationsOn();
    }

    public static void vibrateOnButton() {
        if (isVibrationsOn() && vibratorInitialized()) {
            vibrator.vibrateOnButton();
        }
    }

    public static void vibrateOnWrongAnswer() {
        if (isVibrationsOn() && vibratorInitialized()) {
            vibrator.vibrateOnWrongAnswer();
        }
    }

    public static void vibrateOnCorrectAnswer() {
        if (isVibrationsOn() && vibratorInitialized()) {
            vibrator.vibrateOnCorrectAnswer();
        }
    }

    private static boolean isAdvancedVibratorAvailable() {
        // VibrationEffect is available only from API 26, which is why the advanced vibrator is
        // gated on this level.
        return SDK_INT >= VERSION_CODES.O;
    }

    private static boolean vibratorInitialized() {
        return vibrator != null;
    }
}
