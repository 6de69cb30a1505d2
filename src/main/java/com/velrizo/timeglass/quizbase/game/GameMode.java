/*
 * Two game modes; GameState builds one game for each mode.
 */
package com.velrizo.timeglass.quizbase.game;

public enum GameMode {
	CLASSIC, EXPERT;
	
	public boolean isClassic() {
		return this == CLASSIC;
	}
	
	public boolean isExpert() {
		return this == EXPERT;
	}
}
