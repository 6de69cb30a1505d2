package com.velrizo.timeglass.quizbase;

import android.util.Log;

public class Logger {
    private static final String TAG = "QuizBase";

    /**
     * The message is formatted only when arguments are given, so a message with a '%' and no
     * arguments is logged as it is.
     */
    public static void log(String message, Object... args) {
        Log.d(TAG, args.length == 0 ? message : String.format(message, args));
    }
}
