package com.velrizo.timeglass.quizbase.analytics;

import android.util.Log;

/**
 * No analytics service can be had here: each event goes to the log with its category, text and
 * label, and each bug with its exception.
 */
public class GoogleAnalyticsUtils {
    private static final String TAG = "Analytics";

    public static void trackEvent(EventName event) {
        trackEvent(event, null);
    }

    public static void trackEvent(EventName event, String label) {
        Log.i(TAG, event.getCategory() + ": " + event.getText() + (label == null ? "" : " - " + label));
    }

    public static void trackBug(String message) {
        trackBug(message, null);
    }

    public static void trackBug(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
