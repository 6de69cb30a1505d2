/*
 * Defines one quiz question: image resource names derived from a base name, a normalized answer,
 * info text, difficulty and game mode. The question owns a QuestionState built from its own answer
 * length. Lock, completion and score checks are handed to that state. The question's level is
 * found by index through GameState for its mode. Construction fails fast on a blank definition or
 * an answer that normalization changes or finds too long.
 */
package com.velrizo.timeglass.quizbase.game;

import com.velrizo.timeglass.quizbase.utils.Constants;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class QuizQuestion implements Serializable  {
	private static final long serialVersionUID = 1L;
	/**
	 * Prefixes joined to the base image name to form the question image and original image names.
	 */
	private static final String IMAGE_PREFIX = "q_";
	private static final String ORIGINAL_PREFIX = "o_";
	private final int id;
	private final int levelIndex;
	private final int questionNumber;
	private final String image;
	private final String source;
	private final String original;
	private final String answer;
	private final String info;
	private final int difficulty;
	private final QuestionState state;
	private final GameMode gameMode;
	
	public QuizQuestion(int id, int levelIndex, String questionImg, String answer, String info, int difficulty, GameMode gameMode) {
		this.id = id;
		this.levelIndex = levelIndex;
		// The id is a zero-based position in the level; questionNumber is the one-based number
		// used by the lock rule.
		this.questionNumber = id + 1;
		this.image = IMAGE_PREFIX + questionImg;
		this.source = questionImg;
		this.original = ORIGINAL_PREFIX + questionImg;
		// Normalization runs before the blank check, so an answer rejected there throws before
		// validation.
		this.answer = normalizeAnswer(answer);
		this.info = info;
		this.difficulty = difficulty;
		this.gameMode = gameMode;
		
		if(StringUtils.isBlank(questionImg) || StringUtils.isBlank(answer) || StringUtils.isBlank(info)) {
			// state is still null at this point, so the message prints null for it.
			throw new RuntimeException("Question definition invalid! " + this);
		}
		
		// Created last because QuestionState reads this question's answer length; the other fields
		// must already be set.
		this.state = new QuestionState(this);
	}
	
	/**
	 * The seed is derived from the image name's hash, so the same expert question shuffles the
	 * same way every time. It is null when shuffling is off or the mode is classic.
	 */
	public Integer getImageShuffleSeed() {
		return Constants.SHUFFLE_EXPERT && isExpert() ? image.hashCode() : null;
	}
	
	// =================================================================================================================
	// TRANSIENT HELPER METHODS
	// =================================================================================================================
	
	public boolean isExpert() {
		return gameMode.isExpert();
	}
	
	public boolean isCompleted() {
		return state.isCompleted();
	}
	
	public boolean isLocked() {
		return state.isLocked();
	}
	
	/**
	 * Needs a positive score on top of completion; calculateAndSetScore(false) leaves the score at
	 * 0.
	 */
	public boolean isSolvedPersonally() {
		return state.isCompleted() && state.getScore() > 0;
	}
	
	public QuizLevel getLevel() {
		// Resolves through GameState by index, choosing the classic or the expert level list.
		return gameMode.isClassic() ? GameState.getLevel(levelIndex) : GameState.getExpertLevel(levelIndex);
	}
	
	// =================================================================================================================
	// STATIC METHODS
	// =================================================================================================================
	
	/**
	 * Upper-cases the answer and strips characters matched by the normalizer regex; fails if the answer
	 * is too long or contained any stripped characters.
	 *
	 * @param answer raw answer text
	 * @return normalized answer
	 */
	public static String normalizeAnswer(String answer) {
		// The length check comes first. After that, any drop in length means characters were
		// stripped, and the answer is rejected. For example, a 6-character answer that loses 1
		// character becomes 5 < 6 and throws.
		String ret = answer.toUpperCase(Constants.ANSWER_LOCALE).replaceAll(Constants.ANSWER_NORMALIZER_REGEX, "");
		
		if(ret.length() > Constants.MAX_ANSWER_LENGTH) {
			throw new RuntimeException(String.format("Question answer too long: '%s', %d > %d", answer, ret.length(), Constants.MAX_ANSWER_LENGTH));
		}
		else if(ret.length() < answer.length()) {
			throw new RuntimeException(String.format("Answer contained forbidden characters: %s -> %s", answer, ret));
		}
		
		return ret;
	}
	
	// =================================================================================================================
	// TO STRING AND GETTERS
	// =================================================================================================================
	
	@Override
	public String toString() {
		// Embeds the state's text; QuestionState.toString does not print the question back, so
		// this does not recurse.
		return "QuizQuestion [id=" + id + ", levelIndex=" + levelIndex + ", questionNumber=" + questionNumber + ", image=" + image + ", original=" + original + ", answer=" + answer
				+ ", info=" + info + ", difficulty=" + difficulty + ", state=" + state + ", getState()=" + getState() + ", gameMode=" + gameMode + "]";
	}
	
	public String getAnswer() {
		return answer;
	}
	
	public int getDifficulty() {
		return difficulty;
	}
	
	public GameMode getGameMode() {
		return gameMode;
	}
	
	public int getId() {
		return id;
	}
	
	public String getImage() {
		return image;
	}
	
	public String getInfo() {
		return info;
	}
	
	public int getLevelIndex() {
		return levelIndex;
	}
	
	public String getOriginal() {
		return original;
	}
	
	public int getQuestionNumber() {
		return questionNumber;
	}
	
	public String getSource() {
		return source;
	}
	
	public QuestionState getState() {
		return state;
	}
}
