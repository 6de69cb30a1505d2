/*
 * Builds a classic and an expert QuizGame from the same level definitions and keeps them, the mode
 * and the preferences in static fields shared by every screen, so init or load must run before any
 * other call. Question progress lives in memory until save writes each question's state as a JSON
 * string under its own key, and load reads those strings back through restore into freshly built
 * games. Hints, settings and the mode are instead written the moment they change, and the day
 * counter moves on every load.
 */
package com.velrizo.timeglass.quizbase.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.velrizo.timeglass.quizbase.analytics.GoogleAnalyticsUtils;
import com.velrizo.timeglass.quizbase.definition.LevelDefinition;
import com.velrizo.timeglass.quizbase.utils.Constants;
import com.velrizo.timeglass.quizbase.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * The classic and the expert game built from the levels data file, the current game mode, and
 * the player's progress and settings, kept in SharedPreferences.
 */
public class GameState {
	private static final String LEVELS_FILE = "levels.json";
	private static final String PREFS = "game_state";
	private static final String KEY_MODE = "gameMode";
	private static final String KEY_HINTS = "hints";
	private static final String KEY_VIBRATIONS = "vibrations";
	private static final String KEY_SOUNDS = "sounds";
	private static final String KEY_FULLSCREEN = "fullscreen";
	private static final String KEY_LAST_RUN_DAY = "lastRunDay";
	private static final String KEY_DAYS_IN_A_ROW = "daysInARow";
	private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
	
	private static Context appContext;
	private static SharedPreferences prefs;
	private static QuizGame classicGame;
	private static QuizGame expertGame;
	private static GameMode gameMode;
	
	/**
	 * Every screen calls this first, since Android may recreate any screen after its process died.
	 * The game is read once for each application.
	 */
	public static void init(Context context) {
		// This compares references to the application context. The first call, or a call from a
		// new application, reloads everything. Later calls from screens of the same application do
		// nothing, so progress held in memory is not overwritten.
		if(appContext != context.getApplicationContext()) {
			load(context);
		}
	}
	
	/**
	 * The order matters: prefs and both games must exist before restore writes saved states into
	 * them.
	 */
	static void load(Context context) {
		appContext = context.getApplicationContext();
		prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		try {
			List<LevelDefinition> levelsDef = LevelDefinition.load(appContext, LEVELS_FILE);
			// This app names no game modifier.
			classicGame = new QuizGame(appContext, levelsDef, GameMode.CLASSIC, null);
			expertGame = new QuizGame(appContext, levelsDef, GameMode.EXPERT, null);
		}
		catch(Exception e) {
			throw new IllegalStateException("Cannot read " + LEVELS_FILE, e);
		}
		// valueOf throws IllegalArgumentException when the stored text is not a GameMode name.
		// With nothing stored, the game starts in CLASSIC.
		gameMode = GameMode.valueOf(prefs.getString(KEY_MODE, GameMode.CLASSIC.name()));
		restore(classicGame);
		restore(expertGame);
		updateRunDaysInARow();
	}
	
	/**
	 * One more on the day after the last start, back to 1 after a longer gap, the same on the same
	 * day.
	 */
	private static void updateRunDaysInARow() {
		long now = System.currentTimeMillis();
		// UTC millis are shifted by the zone offset at that instant, so the day changes at local
		// midnight. For example, a local time 3 days and 5 hours after the epoch gives today = 3.
		long today = (now + TimeZone.getDefault().getOffset(now)) / DAY_MILLIS;
		// 0 marks a first run: today - 0 is not 1, so the count starts at 1.
		long lastRunDay = prefs.getLong(KEY_LAST_RUN_DAY, 0);
		int days = prefs.getInt(KEY_DAYS_IN_A_ROW, 0);
		if(today != lastRunDay) {
			// Last run on day 100 and today 101 gives days + 1, while today 103 gives 1. A clock
			// set back, where today is less than lastRunDay, also gives 1.
			days = today - lastRunDay == 1 ? days + 1 : 1;
			// Written only when the day changed, so a second start on the same day keeps both
			// values.
			prefs.edit().putLong(KEY_LAST_RUN_DAY, today).putInt(KEY_DAYS_IN_A_ROW, days).apply();
		}
	}
	
	private static String key(QuizQuestion question) {
		// Mode, level index and question id are joined by underscores, so the same level and id in
		// the two games get separate entries.
		return question.getGameMode() + "_" + question.getLevelIndex() + "_" + question.getId();
	}
	
	/**
	 * Restores each saved question state into the live state, the board through Utils.copyArray.
	 */
	private static void restore(QuizGame game) {
		for(QuizQuestion question : game.getQuestions()) {
			String saved = prefs.getString(key(question), null);
			if(saved == null) {
				continue;
			}
			try {
				JSONObject json = new JSONObject(saved);
				QuestionState state = question.getState();
				state.setCompleted(json.getBoolean("completed"));
				state.setPerfect(json.getBoolean("perfect"));
				state.setInfoHintUsed(json.getBoolean("infoHintUsed"));
				state.setScore(json.getInt("score"));
				// Cleared first, so the saved set replaces the letters already in the state
				// instead of joining them.
				state.clearHintLettersUsed();
				for(Object hole : toArray(json.getJSONArray("hintLettersUsed"))) {
					state.addHintLetterUsed((Integer) hole);
				}
				// Copied into the state's existing arrays rather than replacing them; slots saved
				// as JSON null come back as Java null through toArray.
				Utils.copyArray(toArray(json.getJSONArray("holesContent")), state.getHolesContent(), "holesContent");
				Utils.copyArray(toArray(json.getJSONArray("lettersFree")), state.getLettersFree(), "lettersFree");
			}
			catch(JSONException e) {
				// Only this question is skipped, and fields set before the failing read keep their
				// restored values. The remaining questions are still restored.
				GoogleAnalyticsUtils.trackBug("Cannot restore " + key(question), e);
			}
		}
	}
	
	private static Object[] toArray(JSONArray json) throws JSONException {
		Object[] ret = new Object[json.length()];
		for(int i = 0; i < ret.length; i++) {
			// get returns JSONObject.NULL for a JSON null. isNull turns it into a real null, so an
			// empty slot is restored as null rather than as a marker object.
			ret[i] = json.isNull(i) ? null : json.get(i);
		}
		return ret;
	}
	
	public static void save() {
		// One editor serves every question of both games and is applied once at the end, so all
		// keys go out in a single batch.
		SharedPreferences.Editor editor = prefs.edit();
		for(QuizGame game : Arrays.asList(classicGame, expertGame)) {
			for(QuizQuestion question : game.getQuestions()) {
				QuestionState state = question.getState();
				try {
					// These are the same seven fields that restore reads back, so a key added here
					// needs a matching read there.
					JSONObject json = new JSONObject()
							.put("completed", state.isCompleted())
							.put("perfect", state.isPerfect())
							.put("infoHintUsed", state.isInfoHintUsed())
							.put("score", state.getScore())
							.put("hintLettersUsed", new JSONArray(state.getHintLettersUsed()))
							.put("holesContent", new JSONArray(Arrays.asList(state.getHolesContent())))
							.put("lettersFree", new JSONArray(Arrays.asList(state.getLettersFree())));
					editor.putString(key(question), json.toString());
				}
				catch(JSONException e) {
					GoogleAnalyticsUtils.trackBug("Cannot save " + key(question), e);
				}
			}
		}
		editor.apply();
	}
	
	// =================================================================================================================
	// GAMES
	// =================================================================================================================
	
	private static QuizGame getGame(GameMode mode) {
		return mode.isClassic() ? classicGame : expertGame;
	}
	
	public static GameMode getGameMode() {
		return gameMode;
	}
	
	public static void setGameMode(GameMode mode) {
		gameMode = mode;
		prefs.edit().putString(KEY_MODE, mode.name()).apply();
	}
	
	public static QuizLevel getLevel(int levelId) {
		// Follows the current mode, unlike getExpertLevel, which always reads the expert game.
		return getGame(gameMode).getLevel(levelId);
	}
	
	public static QuizLevel getExpertLevel(int levelId) {
		return expertGame.getLevel(levelId);
	}
	
	public static QuizQuestion getQuestion(int levelId, int questionId) {
		return getLevel(levelId).getQuestions().get(questionId);
	}
	
	public static List<QuizLevel> getCurrentGameLevels() {
		return getGame(gameMode).getLevels();
	}
	
	private static int countCompleted(QuizGame game) {
		int completed = 0;
		for(QuizLevel level : game.getLevels()) {
			completed += level.getTotalCompleted();
		}
		return completed;
	}
	
	public static int getCompletedQuestions() {
		// Counts the classic game whatever the current mode is.
		return countCompleted(classicGame);
	}
	
	public static int getExpertCompletedQuestions() {
		return countCompleted(expertGame);
	}
	
	public static int getCompletedLevels() {
		int completed = 0;
		for(QuizLevel level : getCurrentGameLevels()) {
			if(level.isCompleted()) {
				completed++;
			}
		}
		return completed;
	}
	
	public static boolean isCompleted() {
		return isCompleted(gameMode);
	}
	
	public static boolean isCompleted(GameMode mode) {
		// True when the completed count reaches the game's question count; a game with no
		// questions counts as completed, since 0 equals 0.
		return countCompleted(getGame(mode)) == getGame(mode).getQuestionsCount();
	}
	
	/**
	 * The score of both games.
	 */
	public static int getTotalScore() {
		int score = 0;
		for(QuizGame game : Arrays.asList(classicGame, expertGame)) {
			for(QuizLevel level : game.getLevels()) {
				score += level.getTotalScore();
			}
		}
		return score;
	}
	
	public static int getRunDaysInARow() {
		return prefs.getInt(KEY_DAYS_IN_A_ROW, 1);
	}
	
	public static Resources getResources() {
		return appContext.getResources();
	}
	
	// =================================================================================================================
	// HINTS AND SETTINGS
	// =================================================================================================================
	
	public static int getHints() {
		return prefs.getInt(KEY_HINTS, Constants.START_HINTS);
	}
	
	public static void addHints(int hints) {
		prefs.edit().putInt(KEY_HINTS, getHints() + hints).apply();
	}
	
	/**
	 * Takes the cost from the hints count when it is enough; false leaves the count as it is.
	 */
	public static boolean useHints(int cost) {
		// For example, 1 hint and cost 2 returns false with 1 left, while 3 hints and cost 2
		// leaves 1.
		if(getHints() < cost) {
			return false;
		}
		addHints(-cost);
		return true;
	}
	
	public static boolean isVibrationsOn() {
		return prefs.getBoolean(KEY_VIBRATIONS, true);
	}
	
	public static void setVibrationsOn(boolean on) {
		prefs.edit().putBoolean(KEY_VIBRATIONS, on).apply();
	}
	
	public static boolean isSoundsOn() {
		return prefs.getBoolean(KEY_SOUNDS, true);
	}
	
	public static void setSoundsOn(boolean on) {
		prefs.edit().putBoolean(KEY_SOUNDS, on).apply();
	}
	
	public static boolean isFullscreen() {
		return prefs.getBoolean(KEY_FULLSCREEN, false);
	}
	
	public static void setFullscreen(boolean on) {
		prefs.edit().putBoolean(KEY_FULLSCREEN, on).apply();
	}
}
