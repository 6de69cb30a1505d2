/*
 * Represents one level of a game mode: its questions, built from definitions, and an unlock
 * threshold. It answers completion, scoring and lock questions by scanning the questions' states.
 * Each question gets this level's id as its level index, which the question later uses to find its
 * level through GameState. Completion flags are cached once they become true, and locking combines
 * the mode-wide completed total from GameState with whether any question here is done.
 */
package com.velrizo.timeglass.quizbase.game;

import com.velrizo.timeglass.quizbase.definition.QuestionDefinition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuizLevel implements Serializable {
	private static final long serialVersionUID = 1L;
	private final int id;
	private final String levelName;
	private final int unlockThreshold;
	private final GameMode gameMode;
	private final String customBackgroundRes;
	/**
	 * The position of each question in this list equals its id; setQuestions can replace the whole
	 * list.
	 */
	private List<QuizQuestion> questions = new ArrayList<QuizQuestion>();
	/**
	 * Caches for the completion checks. Each flag is set only once its condition holds and is
	 * never cleared afterwards.
	 */
	private boolean completed = false;
	private boolean completedWithoutHints = false;
	private boolean completedPerfectly = false;
	
	public QuizLevel(int id, String levelName, int unlockThreshold, GameMode gameMode, String customBackgroundRes, List<QuestionDefinition> questionDefs) {
		this.id = id;
		this.levelName = levelName;
		this.unlockThreshold = unlockThreshold;
		this.gameMode = gameMode;
		this.customBackgroundRes = customBackgroundRes;
		addQuestions(questionDefs);
	}
	
	/**
	 * Question ids are zero-based positions, so question numbers run from 1 to the count.
	 */
	private void addQuestions(List<QuestionDefinition> questionsDef) {
		for(int i = 0; i < questionsDef.size(); i++) {
			QuestionDefinition questionDef = questionsDef.get(i);
			
			QuizQuestion question = new QuizQuestion(i, id, questionDef.getImage(), questionDef.getAnswer(), questionDef.getInfo(), questionDef.getDifficulty(), gameMode);
			questions.add(question);
		}
	}
	
	public int getTotalCompleted() {
		int completedTotal = 0;
		
		for(QuizQuestion question : questions) {
			if(question.isCompleted()) {
				completedTotal++;
			}
		}
		
		return completedTotal;
	}
	
	/**
	 * Once every question is completed, the result is cached and later calls skip the count.
	 */
	public boolean isCompleted() {
		if(completed) {
			return true;
		}
		
		completed = (getTotalCompleted() == getQuestionsCount());
		
		return completed;
	}
	
	/**
	 * Returns false for an unfinished level. Otherwise any question that used a hint makes it
	 * false, and an all-clear result is cached.
	 */
	public boolean isCompletedWithoutHints() {
		if(!isCompleted()) {
			return false;
		}
		
		if(completedWithoutHints) {
			return true;
		}
		
		for(QuizQuestion question : questions) {
			if(question.getState().isAnyHintUsed()) {
				return false;
			}
		}
		
		completedWithoutHints = true;
		
		return true;
	}
	
	/**
	 * Follows the same pattern as the hint check, testing each question's perfect flag instead.
	 */
	public boolean isCompletedPerfectly() {
		if(!isCompleted()) {
			return false;
		}
		
		if(completedPerfectly) {
			return true;
		}
		
		for(QuizQuestion question : questions) {
			if(!question.getState().isPerfect()) {
				return false;
			}
		}
		
		completedPerfectly = true;
		
		return true;
	}
	
	/**
	 * QuestionState starts perfect as true, so unanswered questions are counted here too.
	 */
	public int getPerfectsCount() {
		int perfectsCount = 0;
		
		for(QuizQuestion question : questions) {
			if(question.getState().isPerfect()) {
				perfectsCount++;
			}
		}
		
		return perfectsCount;
	}
	
	/**
	 * Sums stored scores; a question that was never scored adds 0.
	 */
	public int getTotalScore() {
		int totalScore = 0;
		
		for(QuizQuestion question : questions) {
			totalScore += question.getState().getScore();
		}
		
		return totalScore;
	}
	
	/**
	 * A level counts as locked only while more answers are still needed and none of its questions
	 * is completed, so a started level stays open.
	 */
	public boolean isLocked() {
		return answeredToUnlock() > 0 && notStarted();
	}
	
	public boolean isCustomLevel() {
		return hasCustomBackground();
	}
	
	/**
	 * Counts against the mode's total completed questions in GameState, not this level's. For
	 * example, a threshold of 20 with 15 completed leaves 5; a result of 0 or less means unlocked.
	 */
	public int answeredToUnlock() {
		int completedQuestions = gameMode.isClassic() ? GameState.getCompletedQuestions() : GameState.getExpertCompletedQuestions();
		return unlockThreshold - completedQuestions;
	}
	
	private boolean notStarted() {
		for(QuizQuestion question : questions) {
			if(question.isCompleted()) {
				return false;
			}
		}
		
		return true;
	}
	
	
	// =================================================================================================================
	// GETTERS/SETTERS, TO STRING
	// =================================================================================================================
	
	public int getQuestionsCount() {
		return questions.size();
	}
	
	/**
	 * Filters by each question's own lock rule, which depends on how many questions in this level
	 * are completed.
	 */
	public List<QuizQuestion> getUnlockedQuestions() {
		List<QuizQuestion> unlockedQuestions = new ArrayList<QuizQuestion>();
		
		for(QuizQuestion question : questions) {
			if(!question.isLocked()) {
				unlockedQuestions.add(question);
			}
		}
		
		return unlockedQuestions;
	}
	
	@Override
	public String toString() {
		return "QuizLevel{" +
				"id=" + id +
				", levelName='" + levelName + '\'' +
				", unlockThreshold=" + unlockThreshold +
				", gameMode=" + gameMode +
				", customBackgroundRes='" + customBackgroundRes + '\'' +
				'}';
	}
	
	public String getCustomBackgroundRes() {
		return customBackgroundRes;
	}
	
	public GameMode getGameMode() {
		return gameMode;
	}
	
	public int getId() {
		return id;
	}
	
	public String getLevelName() {
		return levelName;
	}
	
	public List<QuizQuestion> getQuestions() {
		return questions;
	}
	
	public boolean hasCustomBackground() {
		return customBackgroundRes != null;
	}
	
	public void setQuestions(List<QuizQuestion> questions) {
		this.questions = questions;
	}
}
