/*
 * Vibration callbacks for toggles, buttons, and wrong or correct answers.
 */
package com.velrizo.timeglass.quizbase.utils.vibrations;

public interface QuizVibrator {
    void vibrateOnToggle();

    void vibrateOnButton();

    void vibrateOnWrongAnswer();

    void vibrateOnCorrectAnswer();
}
