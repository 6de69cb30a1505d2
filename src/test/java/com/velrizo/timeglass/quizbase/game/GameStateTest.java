/*
 * Robolectric tests that run GameState against the app's real levels data file. They cover level
 * and question locks, scoring, answer normalisation, level completion, saving and restoring
 * progress, and the days-in-a-row counter. Each test changes the static GameState directly and
 * reads the results back through its getters.
 */
package com.velrizo.timeglass.quizbase.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStateTest {
    /**
     * The same preferences file that GameState uses, so tests can plant values such as lastRunDay.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("game_state", Context.MODE_PRIVATE);

    @Before
    public void loadGame() {
        // The tests expect a fresh game here, with 5 hints and nothing completed.
        GameState.init(app);
    }

    private static void complete(QuizQuestion question) {
        question.getState().setCompleted(true);
        // With true the state earns a score; with false it gets 0, as scoreLocksAndRemovedLetters
        // shows.
        question.getState().calculateAndSetScore(true);
    }

    @Test
    public void theDataFileGivesTheLevelsWithTheirLocks() {
        assertEquals(3, GameState.getCurrentGameLevels().size());
        QuizLevel first = GameState.getLevel(0);
        QuizLevel second = GameState.getLevel(1);
        assertEquals(8, first.getQuestionsCount());
        assertEquals("PIANO", first.getQuestions().get(0).getAnswer());
        assertFalse(first.isLocked());
        // Locked while the first level has no completions.
        assertTrue(second.isLocked());
        assertEquals("bg_night_sky", second.getCustomBackgroundRes());
        assertEquals(GameMode.EXPERT, GameState.getExpertLevel(1).getGameMode());

        // Four classic completions open the second level but do nothing for the expert one.
        for (QuizQuestion question : first.getQuestions().subList(0, 4)) {
            complete(question);
        }
        assertFalse(second.isLocked());
        assertTrue(GameState.getExpertLevel(1).isLocked());
        assertEquals(4, GameState.getCompletedQuestions());
        assertEquals(0, GameState.getExpertCompletedQuestions());
    }

    @Test
    public void progressAndHintsSurviveAFreshLoad() {
        complete(GameState.getQuestion(0, 0));
        QuestionState halfFilled = GameState.getQuestion(0, 1).getState();
        halfFilled.putLetter(3, 0);
        halfFilled.hideLetter(5);
        halfFilled.addHintLetterUsed(0);
        GameState.addHints(3);
        GameState.save();

        // load rather than init, because init would skip reloading for the same application and
        // the states must be rebuilt from preferences.
        GameState.load(app);
        QuestionState restored = GameState.getQuestion(0, 1).getState();
        // A different object proves the values came back through the preferences and not through a
        // kept reference.
        assertNotSame(halfFilled, restored);
        assertTrue(GameState.getQuestion(0, 0).isCompleted());
        assertEquals(20, GameState.getTotalScore());
        assertArrayEquals(halfFilled.getHolesContent(), restored.getHolesContent());
        assertArrayEquals(halfFilled.getLettersFree(), restored.getLettersFree());
        assertEquals(halfFilled.getHintLettersUsed(), restored.getHintLettersUsed());
        // 5 start hints plus the 3 added.
        assertEquals(8, GameState.getHints());
    }

    @Test
    public void daysInARowCountsStartsOnFollowingDays() {
        assertEquals(1, GameState.getRunDaysInARow());
        long today = prefs.getLong("lastRunDay", 0);
        // A second start on the same day keeps the count.
        GameState.load(app);
        assertEquals(1, GameState.getRunDaysInARow());
        // With the last start set to yesterday the count grows to 2; two days back resets it to 1.
        prefs.edit().putLong("lastRunDay", today - 1).commit();
        GameState.load(app);
        assertEquals(2, GameState.getRunDaysInARow());
        prefs.edit().putLong("lastRunDay", today - 2).commit();
        GameState.load(app);
        assertEquals(1, GameState.getRunDaysInARow());
    }

    @Test
    public void answersAreNormalizedOrRefused() {
        assertEquals("PIANO", QuizQuestion.normalizeAnswer("piano"));
        // Eleven letters, one over MAX_ANSWER_LENGTH.
        RuntimeException tooLong = assertThrows(RuntimeException.class, () -> QuizQuestion.normalizeAnswer("ABCDEFGHIJK"));
        assertTrue(tooLong.getMessage().startsWith("Question answer too long"));
        // The space is outside A-Z, and normalisation refuses it instead of dropping it.
        RuntimeException forbidden = assertThrows(RuntimeException.class, () -> QuizQuestion.normalizeAnswer("NO WAY"));
        assertTrue(forbidden.getMessage().startsWith("Answer contained forbidden characters"));
    }

    @Test
    public void scoreLocksAndRemovedLetters() {
        QuizQuestion question = GameState.getQuestion(0, 5);
        QuestionState state = question.getState();
        // Perfect doubles the score (40 against 20), the expert game doubles it again (80), and
        // false gives 0.
        assertEquals(40, state.calculateAndSetScore(true));
        state.setPerfect(false);
        assertEquals(20, state.calculateAndSetScore(true));
        assertEquals(0, state.calculateAndSetScore(false));
        assertEquals(80, GameState.getExpertLevel(0).getQuestions().get(5).getState().calculateAndSetScore(true));

        assertTrue(state.isLocked());
        // Completions are counted against the classic threshold of 3 places past the completed
        // count. Three completions open index 5 but not index 6.
        complete(GameState.getQuestion(0, 0));
        complete(GameState.getQuestion(0, 1));
        assertTrue(state.isLocked());
        complete(GameState.getQuestion(0, 2));
        assertFalse(state.isLocked());
        assertTrue(GameState.getQuestion(0, 6).isLocked());

        assertFalse(state.isAnyHintUsed());
        // Placing a letter is not a hint; hiding a tile is.
        state.putLetter(0, 0);
        assertFalse(state.isAnyHintUsed());
        state.hideLetter(1);
        assertTrue(state.isAnyHintUsed());
    }

    @Test
    public void levelsCompleteAndGameThresholdsGrow() {
        QuizLevel level = GameState.getLevel(0);
        for (QuizQuestion question : level.getQuestions().subList(0, 7)) {
            complete(question);
        }
        assertFalse(level.isCompleted());
        // The question is completed without a score being calculated, since the level checks
        // completion only.
        level.getQuestions().get(7).getState().setCompleted(true);
        assertTrue(level.isCompleted());
        // None of the completions used a hint.
        assertTrue(level.isCompletedWithoutHints());
        assertEquals(1, GameState.getCompletedLevels());
        assertFalse(GameState.isCompleted());

        // For order 2 with handicap 2: 2 × 8 × 0.8 = 12.8, less 2, truncated to 10. Order 0 drops
        // below zero.
        assertEquals(-2, QuizGame.calculateThreshold(0, 2));
        assertEquals(10, QuizGame.calculateThreshold(2, 2));
    }
}
