/*
 * Robolectric UI tests that open the first question, the PIANO riddle, and press the hint buttons
 * on its page. They check the hint count label, the holes and tiles shown, and the question state,
 * including the rewarded video offered when too few hints remain.
 */
package com.velrizo.timeglass.wordquizriddles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velrizo.timeglass.quizbase.ads.RewardedAdContainer;
import com.velrizo.timeglass.quizbase.game.GameState;
import com.velrizo.timeglass.quizbase.game.QuestionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HintsTest {
    /**
     * Field initialisers run for each test instance, so every test opens its own pager.
     */
    private final QuestionPagerActivity pager = Player.openQuestion(0, 0);
    private final View page = Player.page(pager);
    private final QuestionState piano = GameState.getQuestion(0, 0).getState();

    private String hintsCount() {
        return ((TextView) pager.findViewById(R.id.hints_count)).getText().toString();
    }

    private int visibleTiles() {
        ViewGroup pool = page.findViewById(R.id.letters);
        int visible = 0;
        for (int i = 0; i < pool.getChildCount(); i++) {
            visible += pool.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return visible;
    }

    private Button watchVideoButton() {
        // With too few hints the letter hint opens a dialog. Idling the main looper lets the
        // dialog show before it is read.
        page.findViewById(R.id.hint_letter_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.watch_video_button);
    }

    @Test
    public void infoHintIsPaidForOnce() {
        // The count starts at Constants.START_HINTS.
        assertEquals("Hints: 5", hintsCount());
        page.findViewById(R.id.hint_info_button).performClick();
        assertEquals("Hint: It makes music", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // Clicking again shows the hint without charging, so 5 drops to 4 only once.
        page.findViewById(R.id.hint_info_button).performClick();
        assertTrue(piano.isInfoHintUsed());
        assertEquals("Hints: 4", hintsCount());
    }

    @Test
    public void letterHintsPutRightLettersThatStayAndCanCompleteTheAnswer() {
        // A wrong O typed first does not stay: after the hint the holes hold only the P.
        Player.type(page, "O");
        page.findViewById(R.id.hint_letter_button).performClick();
        assertEquals("P____", Player.holes(page));
        // A letter hint costs 2: 5 goes to 3.
        assertEquals("Hints: 3", hintsCount());
        ((ViewGroup) page.findViewById(R.id.holes)).getChildAt(0).performClick();
        assertEquals("P____", Player.holes(page));

        // 3 + 8 = 11 hints. Four more letter hints at 2 each fill the last four holes, complete
        // the answer and leave 3.
        GameState.addHints(8);
        for (int i = 0; i < 4; i++) {
            page.findViewById(R.id.hint_letter_button).performClick();
        }
        assertTrue(piano.isCompleted());
        assertTrue(piano.isAnyHintUsed());
        assertEquals("Hints: 3", hintsCount());
    }

    @Test
    public void removingTheExtraLettersLeavesTheAnswersOwn() {
        page.findViewById(R.id.hint_remove_button).performClick();
        // Only the answer's five letters stay visible, for a cost of 3.
        assertEquals(5, visibleTiles());
        assertEquals("Hints: 2", hintsCount());
        // A second removal is free once the extra tiles are gone.
        page.findViewById(R.id.hint_remove_button).performClick();
        assertEquals("Hints: 2", hintsCount());
        Player.type(page, "PIANO");
        assertTrue(piano.isCompleted());
    }

    @Test
    public void tooFewHintsOfferAVideoThatAddsHints() {
        // Spends all 5 hints, so the letter hint cannot be paid for.
        GameState.useHints(5);
        Button watch = watchVideoButton();
        assertEquals(0, GameState.getHints());
        assertEquals("Watch a video for 3 hints", watch.getText().toString());
        watch.performClick();
        // The video adds 3 hints to 0.
        assertEquals("Hints: 3", hintsCount());
        assertEquals("You earned new hints!", Player.toast());

        // The video is used up: the next dialog waits for the one that loads on resume.
        GameState.useHints(3);
        watch = watchVideoButton();
        assertEquals("Loading video…", watch.getText().toString());
        assertFalse(watch.isEnabled());
        // The used video is replaced on resume, and the button turns enabled once idling delivers
        // the new one.
        RewardedAdContainer.onResume(pager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Watch a video for 3 hints", watch.getText().toString());
        assertTrue(watch.isEnabled());
        watch.performClick();

        // Offline no video loads, and the dialog says so.
        Player.setOnline(false);
        ShadowLog.clear();
        RewardedAdContainer.onResume(pager);
        assertEquals(5, Player.logged("Loading rewarded video"));
        GameState.useHints(3);
        assertEquals("No video available", watchVideoButton().getText().toString());
    }
}
