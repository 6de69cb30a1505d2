/*
 * Holds the play state of one question: which letter tile sits in each answer slot, which tiles
 * are still free, hint use, completion and score. A QuizQuestion creates it and sizes it from its
 * answer, so the answer must be set before construction. The game moves tiles with putLetter,
 * clearLetter and hideLetter. isAnyHintUsed derives hint use from these arrays plus the info flag.
 * calculateAndSetScore turns completion, difficulty and the bonus flags into a score, and isLocked
 * reads the level's completed count to gate later questions.
 */
package com.velrizo.timeglass.quizbase.game;

import com.velrizo.timeglass.quizbase.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuestionState {
	private final QuizQuestion question;
	private boolean completed = false;
	private boolean perfect = true;
	private boolean infoHintUsed = false;
	private int score = 0;
	
	/**
	 * Hint letters the player has bought for this question; any entry counts as hint use.
	 */
	private final List<Integer> hintLettersUsed = new ArrayList<Integer>();
	/**
	 * One slot per answer character, holding the index of the tile placed there, or null if empty.
	 */
	private final Integer[] holesContent;
	/**
	 * Tile pool, answer length plus ADD_EXTRA_LETTERS in size; true means the tile is neither
	 * placed nor hidden.
	 */
	private final Boolean[] lettersFree;
	
	public QuestionState(QuizQuestion question) {
		this.question = question;
		this.holesContent = new Integer[question.getAnswer().length()];
		this.lettersFree = new Boolean[holesContent.length + Constants.ADD_EXTRA_LETTERS];
		Arrays.fill(lettersFree, true);
	}
	
	private boolean calculateAnyHintUsed() {
		return infoHintUsed || !hintLettersUsed.isEmpty() || hasRemovedLetters();
	}
	
	/**
	 * A hidden tile is neither free nor placed, so it shows up as a shortfall. For example, with
	 * 12 tiles, 3 placed and 8 free, 11 < 12 and a removal is reported.
	 */
	private boolean hasRemovedLetters() {
		int lettersLeft = 0;
		
		for(Boolean b : lettersFree) {
			if(b == true) {
				lettersLeft++;
			}
		}
		
		int lettersPlaced = 0;
		
		for(Integer l : holesContent) {
			if(l != null) {
				lettersPlaced++;
			}
		}
		
		return lettersFree.length > (lettersLeft + lettersPlaced);
	}
	
	/**
	 * The score is the product of base score, difficulty, perfect modifier and expert modifier. A
	 * non-perfect classic question of difficulty 2 scores 2 × BASE_SCORE. An incomplete question
	 * scores 0.
	 */
	public int calculateAndSetScore(boolean completed) {
		if(completed) {
			score = Constants.BASE_SCORE * question.getDifficulty() * getPerfectModifier() * getExpertModifier();
		}
		else {
			score = 0;
		}
		
		return score;
	}
	
	private int getPerfectModifier() {
		return isPerfect() ? Constants.PERFECT_BONUS_MODIFIER : 1;
	}
	
	private int getExpertModifier() {
		return question.isExpert() ? Constants.EXPERT_BONUS_MODIFIER : 1;
	}
	
	/**
	 * A question counts as locked only while it is unfinished and locks are enabled. It is locked
	 * if its number goes past the level's completed count plus the threshold for its mode. For
	 * example, with 4 completed and a threshold of 3, questions 1 to 7 are open and 8 onward are
	 * locked.
	 */
	public boolean isLocked() {
		if(!isCompleted() && Constants.QUESTION_LOCKS_ENABLED) {
			int lockThreshold = getQuestion().getGameMode().isClassic()
			                    ? Constants.QUESTION_LOCKS_THRESHOLD
			                    : Constants.QUESTION_EXPERT_LOCKS_THRESHOLD;
			
			int neededQuestionNumber = getQuestion().getLevel().getTotalCompleted() + lockThreshold;
			
			if(neededQuestionNumber < question.getQuestionNumber()) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * letter indexes lettersFree and position indexes holesContent; either being out of range
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void putLetter(int letter, int position) {
		holesContent[position] = letter;
		lettersFree[letter] = false;
	}
	
	
	public void clearLetter(Integer letter, int position) {
		holesContent[position] = null;
		lettersFree[letter] = true;
	}
	
	public void addHintLetterUsed(int hintLetter) {
		hintLettersUsed.add(hintLetter);
	}
	
	public void clearHintLettersUsed() {
		hintLettersUsed.clear();
	}
	
	/**
	 * Takes a tile out of play without placing it, which hasRemovedLetters then counts as hint
	 * use.
	 */
	public void hideLetter(int letter) {
		lettersFree[letter] = false;
	}
	
	public boolean isAnyHintUsed() {
		return calculateAnyHintUsed();
	}
	
	/**
	 * Empties slots, frees every tile and drops hint letters, but leaves completed, perfect,
	 * infoHintUsed and score as they are.
	 */
	public void reset() {
		clearHintLettersUsed();
		
		for(int i = 0; i < holesContent.length; i++) {
			holesContent[i] = null;
		}
		
		for(int i = 0; i < lettersFree.length; i++) {
			lettersFree[i] = true;
		}
	}
	
	// =================================================================================================================
	// TO STRING AND GETTERS/SETTERS
	// =================================================================================================================
	
	@Override
	public String toString() {
		return "QuestionState [completed=" + completed + ", perfect=" + perfect + ", infoHintUsed=" + infoHintUsed + ", anyHintUsed=" + calculateAnyHintUsed()
				+ ", hintLettersUsed=" + hintLettersUsed + ", holesContent=" + Arrays.toString(holesContent) + ", lettersFree=" + Arrays.toString(lettersFree) + "]";
	}
	
	/**
	 * Returns the live list and arrays rather than copies, so edits by callers change this state
	 * directly.
	 */
	public List<Integer> getHintLettersUsed() {
		return hintLettersUsed;
	}
	
	public Integer[] getHolesContent() {
		return holesContent;
	}
	
	public Boolean[] getLettersFree() {
		return lettersFree;
	}
	
	public QuizQuestion getQuestion() {
		return question;
	}
	
	public int getScore() {
		return score;
	}
	
	public boolean isCompleted() {
		return completed;
	}
	
	public boolean isInfoHintUsed() {
		return infoHintUsed;
	}
	
	public boolean isPerfect() {
		return perfect;
	}
	
	public void setCompleted(boolean completed) {
		this.completed = completed;
	}
	
	public void setInfoHintUsed(boolean infoHintUsed) {
		this.infoHintUsed = infoHintUsed;
	}
	
	public void setPerfect(boolean perfect) {
		this.perfect = perfect;
	}
	
	public void setScore(int score) {
		this.score = score;
	}
}
