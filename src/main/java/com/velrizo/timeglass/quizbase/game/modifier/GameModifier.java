package com.velrizo.timeglass.quizbase.game.modifier;

import android.content.Context;

import com.velrizo.timeglass.quizbase.game.QuizGame;

/**
 * Changes a game once all its levels are added; QuizGame creates it by class name.
 */
public interface GameModifier {
	void modifyGame(Context ctx, QuizGame game);
}
