/*
 * Plays the same feedback as AdvancedVibrator through the older duration and pattern vibrate
 * calls, for devices below API 26. Patterns alternate off and on durations starting with an
 * initial delay. Failures are reported to analytics rather than thrown.
 */
package com.velrizo.timeglass.quizbase.utils.vibrations;

import android.content.Context;
import android.os.Vibrator;

import com.velrizo.timeglass.quizbase.analytics.GoogleAnalyticsUtils;

public class SimpleVibrator implements QuizVibrator {
    private final Vibrator vibrator;

    SimpleVibrator(Context context) {
         vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void vibrateOnToggle() {
        vibrateTimed(50);
    }

    @Override
    public void vibrateOnButton() {
        vibrateTimed(50);
    }

    @Override
    public void vibrateOnWrongAnswer() {
        // Off/on durations: start at once, buzz 100 ms, pause 100 ms, buzz 350 ms.
        vibratePattern(new long[]{0, 100, 100, 350});
    }

    @Override
    public void vibrateOnCorrectAnswer() {
        // Four 50 ms buzzes separated by 50 ms pauses, starting immediately.
        vibratePattern(new long[]{0, 50, 50, 50, 50, 50, 50, 50});
    }

    @SuppressWarnings("deprecation")
    private void vibrateTimed(long duration) {
        try {
            //noinspection ConstantConditions,MissingPermission
            vibrator.vibrate(duration);
        } catch (Exception e) {
            GoogleAnalyticsUtils.trackBug("Exception in SimpleVibrator.vibrateTimed()", e);
        }
    }

    @SuppressWarnings("deprecation")
    private void vibratePattern(long[] pattern) {
        try {
            //noinspection ConstantConditions,MissingPermission
            vibrator.vibrate(pattern, -1);
        } catch (Exception e) {
            GoogleAnalyticsUtils.trackBug("Exception in SimpleVibrator.vibratePattern()", e);
        }
    }
}
