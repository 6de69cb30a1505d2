/*
 * Builds and holds one game mode's levels from level definitions. Each level gets an unlock
 * threshold that grows with its position. After the levels exist, an optional GameModifier, chosen
 * by class name, may alter the built game. Levels are kept both in an ordered list and in a map
 * keyed by id, and a running question total is updated as each level is added.
 */
package com.velrizo.timeglass.quizbase.game;

import android.content.Context;

import com.velrizo.timeglass.quizbase.Logger;
import com.velrizo.timeglass.quizbase.definition.LevelDefinition;
import com.velrizo.timeglass.quizbase.game.modifier.GameModifier;
import com.velrizo.timeglass.quizbase.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuizGame implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private final List<QuizLevel> levels = new ArrayList<QuizLevel>();
	private final HashMap<Integer, QuizLevel> levelsMap = new HashMap<Integer, QuizLevel>();
	private final GameMode gameMode;
	
	private int questionsCount = 0;
	
	public QuizGame(Context ctx, List<LevelDefinition> levelsDef, GameMode gameMode, String gameModifierClass) {
		this.gameMode = gameMode;
		// The handicap is chosen by mode, then scaled by the same modifier used for thresholds and
		// truncated to int.
		int answersHandicap = gameMode.isClassic() ? Constants.BASE_ANSWERS_HANDICAP : Constants.EXPERT_ANSWERS_HANDICAP;
		
		int finalAnswersHandicap = (int) (answersHandicap * Constants.LEVEL_THRESHOLD_MODIFIER);
		
		for(int i = 0; i < levelsDef.size(); i++) {
			LevelDefinition levelDef = levelsDef.get(i);
			// Level ids equal their position i, which addLevel relies on to insert at the matching
			// list index.
			QuizLevel level = new QuizLevel(i, levelDef.getId(), calculateThreshold(i, finalAnswersHandicap), gameMode, levelDef.getCustomBackground(), levelDef.getQuestions());
			
			addLevel(level);
		}
		
		// The modifier runs after every level is added, so it sees the complete game.
		GameModifier gameModifier = createGameModifier(gameModifierClass);
		
		if(gameModifier != null) {
			gameModifier.modifyGame(ctx, this);
		}
	}
	
	/**
	 * Creates an empty game; levels must be added with addLevel afterwards.
	 */
	public QuizGame(GameMode gameMode) {
		this.gameMode = gameMode;
	}
	
	public void addLevel(QuizLevel level) {
		addLevel(level.getId(), level);
	}
	
	/**
	 * List.add at levelId needs levelId ≤ current size or it throws IndexOutOfBoundsException. The
	 * question count is taken at the moment the level is added.
	 */
	public void addLevel(int levelId, QuizLevel level) {
		levels.add(levelId, level);
		levelsMap.put(level.getId(), level);
		questionsCount += level.getQuestionsCount();
	}
	
	public List<QuizQuestion> getQuestions() {
		List<QuizQuestion> ret = new ArrayList<QuizQuestion>();
		
		for(QuizLevel level : levels) {
			ret.addAll(level.getQuestions());
		}
		
		return ret;
	}
	
	/**
	 * Any failure, such as a null or unknown class name, no usable constructor or a class that is
	 * not a GameModifier, is logged and yields null, so the game is built without a modifier.
	 */
	private GameModifier createGameModifier(String gameModifierClass) {
		GameModifier ret = null;
		
		try {
			Class cls = Class.forName(gameModifierClass);
			ret = (GameModifier) cls.newInstance();
		}
		catch(Exception e) {
			Logger.log("Cannot create gameModifier instance", e);
		}
		
		return ret;
	}
	
	public QuizLevel getLevel(int levelId) {
		return levelsMap.get(levelId);
	}
	
	
	/**
	 * The result is levelOrder × LEVEL_SIZE × modifier, truncated, minus the handicap. Level 0
	 * therefore always yields the negated handicap.
	 */
	public static int calculateThreshold(int levelOrder, int answersHandicap) {
		return (int)(levelOrder * Constants.LEVEL_SIZE * Constants.LEVEL_THRESHOLD_MODIFIER) - answersHandicap;
	}
	
	// =================================================================================================================
	// GETTERS
	// =================================================================================================================
	
	
	public GameMode getGameMode() {
		return gameMode;
	}
	
	public List<QuizLevel> getLevels() {
		return levels;
	}
	
	public int getQuestionsCount() {
		return questionsCount;
	}
}
