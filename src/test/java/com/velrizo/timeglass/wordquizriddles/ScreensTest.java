/*
 * Plays through the riddle app's screens with Player: from the menu to the levels, the level grid
 * and the question pager, then to the end screen, expert mode and the options. GameState.init runs
 * before each test. complete marks questions as solved before any screen is built, so the locks,
 * toasts and scores each test checks come from that state.
 */
package com.velrizo.timeglass.wordquizriddles;

import static com.velrizo.timeglass.wordquizriddles.Player.next;
import static com.velrizo.timeglass.wordquizriddles.Player.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velrizo.timeglass.quizbase.game.GameMode;
import com.velrizo.timeglass.quizbase.game.GameState;
import com.velrizo.timeglass.quizbase.game.QuizQuestion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void loadGame() {
        GameState.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Levels are read for the current mode, so the mode is switched first and set back to CLASSIC
     * afterwards; a count larger than the level's questions makes subList throw.
     */
    private static void complete(GameMode mode, int level, int questions) {
        GameState.setGameMode(mode);
        for (QuizQuestion question : GameState.getCurrentGameLevels().get(level).getQuestions().subList(0, questions)) {
            question.getState().setCompleted(true);
        }
        GameState.setGameMode(GameMode.CLASSIC);
    }

    @Test
    public void launcherShowsTheMainMenuWhichOpensTheLevelsAndTheOptions() {
        MainMenuActivity menu = Player.start();
        // Only prints the menu's labels and the expert button's state; nothing is asserted here.
        System.out.println("Main menu: " + ((TextView) menu.findViewById(R.id.play_button)).getText() + ", "
                + ((TextView) menu.findViewById(R.id.expert_button)).getText() + " (enabled: "
                + menu.findViewById(R.id.expert_button).isEnabled() + "), "
                + ((TextView) menu.findViewById(R.id.options_button)).getText());
        menu.findViewById(R.id.options_button).performClick();
        // next takes the options intent off the menu's queue, so the later call reads the intent
        // from the play tap.
        next(menu, OptionsActivity.class);
        menu.findViewById(R.id.play_button).performClick();
        LevelsListActivity levels = next(menu, LevelsListActivity.class);
        assertEquals(3, ((android.widget.ListView) levels.findViewById(R.id.levels_list)).getCount());
    }

    @Test
    public void levelsListOpensAnOpenLevelAndRefusesALockedOne() {
        MainMenuActivity menu = Player.start();
        menu.findViewById(R.id.play_button).performClick();
        LevelsListActivity levels = next(menu, LevelsListActivity.class);
        // With nothing solved, level index 1 starts no screen and its toast says 4 more answers
        // are needed.
        tapItem(levels, R.id.levels_list, 1);
        assertNull(shadowOf(levels).getNextStartedActivity());
        assertEquals("Locked: 4 more answers needed", Player.toast());
        tapItem(levels, R.id.levels_list, 0);
        LevelActivity grid = next(levels, LevelActivity.class);
        // The title joins the word and the number with a non-breaking space.
        assertEquals("Level\u00A01", ((TextView) grid.findViewById(R.id.level_title)).getText().toString());
    }

    @Test
    public void gridOpensThePagerAtTheTappedQuestionAndShowsTheLevelsBackground() {
        // Four solved questions in level 0 are the 4 answers that level 1 asked for in the
        // previous test.
        complete(GameMode.CLASSIC, 0, 4);
        MainMenuActivity menu = Player.start();
        menu.findViewById(R.id.play_button).performClick();
        LevelsListActivity levels = next(menu, LevelsListActivity.class);
        tapItem(levels, R.id.levels_list, 1);
        LevelActivity grid = next(levels, LevelActivity.class);
        // A GifDrawable, which extends BitmapDrawable here, also passes this check.
        assertTrue(grid.findViewById(R.id.level_root).getBackground() instanceof android.graphics.drawable.BitmapDrawable);
        // In the newly opened level, question index 3 is refused with a toast while index 2 opens.
        tapItem(grid, R.id.questions_grid, 3);
        assertEquals("Solve more riddles of this level to open this one", Player.toast());
        tapItem(grid, R.id.questions_grid, 2);
        QuestionPagerActivity pager = next(grid, QuestionPagerActivity.class);
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.question_pager)).getCurrentItem());
        assertEquals("What has words but never speaks?",
                ((TextView) Player.page(pager).findViewById(R.id.question_text)).getText().toString());
    }

    @Test
    public void rightTilesSolveTheRiddleWhileAWrongAnswerStaysOpen() {
        QuestionPagerActivity pager = Player.openQuestion(0, 0);
        View page = Player.page(pager);
        QuizQuestion piano = GameState.getQuestion(0, 0);
        // Wrong order: all five holes fill as typed, yet the riddle stays unsolved and not
        // perfect, and a 4-entry vibration pattern is played.
        Player.type(page, "NAIPO");
        assertEquals("NAIPO", Player.holes(page));
        assertFalse(piano.isCompleted());
        assertFalse(piano.getState().isPerfect());
        Vibrator vibrator = (Vibrator) pager.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(4, shadowOf(vibrator).getPattern().length);

        ((android.view.ViewGroup) page.findViewById(R.id.holes)).getChildAt(0).performClick();
        assertEquals("_AIPO", Player.holes(page));
        // Empties the other four holes so the five letters can be typed again in the right order.
        for (int i = 1; i < 5; i++) {
            ((android.view.ViewGroup) page.findViewById(R.id.holes)).getChildAt(i).performClick();
        }
        Player.type(page, "PIANO");
        // The right answer scores 10, plays an 8-entry pattern and moves the pager on to question
        // index 1.
        assertTrue(piano.isCompleted());
        assertEquals(10, piano.getState().getScore());
        assertEquals(8, shadowOf(vibrator).getPattern().length);
        ViewPager viewPager = pager.findViewById(R.id.question_pager);
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals(4, viewPager.getAdapter().getCount());
    }

    @Test
    public void theGamesLastAnswerOpensTheEndScreen() {
        // Solves every question but the last one of level 2 (index 7), so answering it finishes
        // the game with a total score of 60.
        complete(GameMode.CLASSIC, 0, 8);
        complete(GameMode.CLASSIC, 1, 8);
        complete(GameMode.CLASSIC, 2, 7);
        QuestionPagerActivity pager = Player.openQuestion(2, 7);
        Player.type(Player.page(pager), "ECHO");
        EndGameActivity end = next(pager, EndGameActivity.class);
        assertEquals("Total score: 60", ((TextView) end.findViewById(R.id.end_game_score)).getText().toString());
        end.findViewById(R.id.back_to_menu_button).performClick();
        next(end, MainMenuActivity.class);
    }

    @Test
    public void expertOpensOnlyOnceTheClassicGameIsComplete() {
        MainMenuActivity menu = Player.start();
        // On a fresh state the expert button is disabled.
        assertFalse(menu.findViewById(R.id.expert_button).isEnabled());
        for (int level = 0; level < 3; level++) {
            complete(GameMode.CLASSIC, level, 8);
        }
        // A new menu is built so that it reads the now complete classic game.
        menu = Player.start();
        menu.findViewById(R.id.expert_button).performClick();
        LevelsListActivity levels = next(menu, LevelsListActivity.class);
        // The expert button switches the game mode before the levels list opens.
        assertEquals(GameMode.EXPERT, GameState.getGameMode());
        tapItem(levels, R.id.levels_list, 1);
        // In expert mode level index 1 needs 6 more answers, where classic needed 4.
        assertEquals("Locked: 6 more answers needed", Player.toast());
    }

    @Test
    public void optionsToggleAreKeptAndApply() {
        MainMenuActivity menu = Player.start();
        menu.findViewById(R.id.options_button).performClick();
        OptionsActivity options = next(menu, OptionsActivity.class);
        // One click on each box flips it: the asserts below show that vibrations and sounds were
        // on and fullscreen was off.
        for (int option : new int[]{R.id.vibrations_option, R.id.sounds_option, R.id.fullscreen_option}) {
            options.findViewById(option).performClick();
        }
        assertFalse(GameState.isVibrationsOn());
        assertFalse(GameState.isSoundsOn());
        assertTrue(GameState.isFullscreen());
        // The flag is set on the options screen's own window straight away.
        int flags = options.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Reopening the options screen from the same menu shows that the choices were kept.
        menu.findViewById(R.id.options_button).performClick();
        options = next(menu, OptionsActivity.class);
        assertFalse(((CheckBox) options.findViewById(R.id.vibrations_option)).isChecked());
        assertTrue(((CheckBox) options.findViewById(R.id.fullscreen_option)).isChecked());
        options.findViewById(R.id.fullscreen_option).performClick();
        assertFalse(GameState.isFullscreen());
        assertEquals(0, options.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
