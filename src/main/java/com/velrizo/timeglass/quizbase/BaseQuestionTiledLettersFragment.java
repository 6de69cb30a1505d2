/*
 * A question screen, built by makeFragmentView, with one hole per answer letter and a pool of
 * letter tiles. The board lives in QuestionState as pool indices: which tile each hole holds and
 * which tiles are free. Every tap or hint changes QuestionState, then onBoardChanged rebuilds the
 * typed word, scores a right answer or marks a full wrong one, redraws the tiles, and either saves
 * or hands the question to the pager's onAnswerComplete. Hints are paid from GameState's shared
 * count, and a shortfall opens a dialog offering a rewarded video. question and questionState must
 * be set before makeFragmentView runs.
 */
package com.velrizo.timeglass.quizbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velrizo.timeglass.quizbase.ads.RewardedAdContainer;
import com.velrizo.timeglass.quizbase.analytics.EventName;
import com.velrizo.timeglass.quizbase.analytics.GoogleAnalyticsUtils;
import com.velrizo.timeglass.quizbase.game.GameState;
import com.velrizo.timeglass.quizbase.game.QuestionState;
import com.velrizo.timeglass.quizbase.game.QuizLevel;
import com.velrizo.timeglass.quizbase.game.QuizQuestion;
import com.velrizo.timeglass.quizbase.utils.Constants;
import com.velrizo.timeglass.quizbase.utils.Utils;
import com.velrizo.timeglass.quizbase.utils.vibrations.VibrationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * One question: its answer is spelled by tapping letter tiles of a pool into holes, helped by
 * hints. Tapping a free tile fills the first empty hole; tapping a filled hole gives its tile back.
 */
public abstract class BaseQuestionTiledLettersFragment extends Fragment {
    private static final String EXTRA_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    protected int levelId;
    protected int questionId;
    protected QuizQuestion question;
    protected QuestionState questionState;
    protected QuizLevel level;

    /**
     * Tile letters by pool index; QuestionState refers to tiles only through these indices.
     */
    private List<Character> pool;
    private ViewGroup holesView;
    private ViewGroup poolView;

    protected abstract String getInfoHintMessage();

    protected View makeFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_question, container, false);
        pool = makePool();
        holesView = rootView.findViewById(R.id.holes);
        poolView = rootView.findViewById(R.id.letters);
        // Child i of each view group is hole i or tile i, and updateTiles relies on that match.
        for (int i = 0; i < questionState.getHolesContent().length; i++) {
            final int hole = i;
            addTile(inflater, holesView, R.color.hole).setOnClickListener(v -> onHoleClick(hole));
        }
        for (int i = 0; i < pool.size(); i++) {
            final int letter = i;
            addTile(inflater, poolView, R.color.tile).setOnClickListener(v -> onLetterClick(letter));
        }
        rootView.findViewById(R.id.hint_info_button).setOnClickListener(v -> showInfoHint());
        rootView.findViewById(R.id.hint_letter_button).setOnClickListener(v -> useLetterHint());
        rootView.findViewById(R.id.hint_remove_button).setOnClickListener(v -> removeExtraLetters());
        // Draws the stored state at once, so a board restored from QuestionState shows as it was
        // left.
        updateTiles();
        return rootView;
    }

    private static TextView addTile(LayoutInflater inflater, ViewGroup parent, int color) {
        TextView tile = (TextView) inflater.inflate(R.layout.item_tile, parent, false);
        tile.setBackgroundResource(color);
        parent.addView(tile);
        return tile;
    }

    /**
     * The answer's letters and ADD_EXTRA_LETTERS extra ones, in the same order every time the
     * screen is built for a question, since QuestionState keeps pool indices.
     */
    private List<Character> makePool() {
        String answer = question.getAnswer();
        // Seeding with the answer's hashCode makes the extra letters depend only on the answer, so
        // the same tiles come back each time.
        Random random = new Random(answer.hashCode());
        List<Character> letters = new ArrayList<>();
        for (char letter : answer.toCharArray()) {
            letters.add(letter);
        }
        for (int i = 0; i < Constants.ADD_EXTRA_LETTERS; i++) {
            letters.add(EXTRA_LETTERS.charAt(random.nextInt(EXTRA_LETTERS.length())));
        }
        Integer seed = question.getImageShuffleSeed();
        // Without a shuffle seed the letters go through Utils.sortCharacters instead; with one,
        // the shuffle repeats exactly because the seed is fixed for the question.
        if (seed == null) {
            return Utils.sortCharacters(letters);
        }
        Collections.shuffle(letters, new Random(seed));
        return letters;
    }

    private void updateTiles() {
        Integer[] holes = questionState.getHolesContent();
        boolean completed = questionState.isCompleted();
        // A completed question shows the answer's letters in every hole and hides every pool tile.
        // Otherwise each hole shows its tile's letter or stays blank, and only free tiles are
        // visible. INVISIBLE rather than GONE keeps the other tiles in place.
        for (int i = 0; i < holes.length; i++) {
            ((TextView) holesView.getChildAt(i)).setText(completed ? String.valueOf(question.getAnswer().charAt(i))
                    : holes[i] == null ? "" : String.valueOf(pool.get(holes[i])));
        }
        for (int i = 0; i < pool.size(); i++) {
            TextView tile = (TextView) poolView.getChildAt(i);
            tile.setText(String.valueOf(pool.get(i)));
            tile.setVisibility(questionState.getLettersFree()[i] && !completed ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void onLetterClick(int letter) {
        Integer[] holes = questionState.getHolesContent();
        if (questionState.isCompleted() || !questionState.getLettersFree()[letter]) {
            return;
        }
        // Fills the first empty hole from the left; if every hole is filled, the tap is ignored.
        for (int i = 0; i < holes.length; i++) {
            if (holes[i] == null) {
                questionState.putLetter(letter, i);
                onBoardChanged();
                return;
            }
        }
    }

    /**
     * A letter that a hint put in stays put.
     */
    private void onHoleClick(int hole) {
        Integer letter = questionState.getHolesContent()[hole];
        // getHintLettersUsed holds hole indices, so the check is on the hole, not the tile.
        if (questionState.isCompleted() || letter == null || questionState.getHintLettersUsed().contains(hole)) {
            return;
        }
        questionState.clearLetter(letter, hole);
        onBoardChanged();
    }

    /**
     * A full board is checked: a wrong answer costs the question its perfect mark, a right one
     * completes and scores it.
     */
    private void onBoardChanged() {
        // An empty hole adds a space, so the typed word keeps the answer's length and any space
        // means the board is not full. For the answer "CAT" with the middle hole empty, the typed
        // word is "C T": it is neither right nor full, so only the save happens.
        StringBuilder typed = new StringBuilder();
        for (Integer letter : questionState.getHolesContent()) {
            typed.append(letter == null ? ' ' : pool.get(letter));
        }
        boolean right = typed.toString().equals(question.getAnswer());
        if (right) {
            questionState.setCompleted(true);
            questionState.calculateAndSetScore(true);
            VibrationUtils.vibrateOnCorrectAnswer();
            GoogleAnalyticsUtils.trackEvent(EventName.SOLVED_PUZZLE);
        } else if (typed.indexOf(" ") < 0) {
            questionState.setPerfect(false);
            VibrationUtils.vibrateOnWrongAnswer();
        }
        // Tiles are redrawn before the pager is told, since onAnswerComplete may switch to another
        // page or finish the activity.
        updateTiles();
        if (right) {
            getPagerActivity().onAnswerComplete(questionId);
        } else {
            // A right answer is saved by onAnswerComplete; every other change is saved here.
            GameState.save();
        }
    }

    private BaseQuestionPagerActivity getPagerActivity() {
        return (BaseQuestionPagerActivity) getActivity();
    }

    // =================================================================================================================
    // HINTS
    // =================================================================================================================

    private boolean useHints(int cost) {
        // Pays the cost from GameState's hints and refreshes the pager's count; when GameState
        // refuses, the out-of-hints dialog shows and false tells the caller to stop.
        if (GameState.useHints(cost)) {
            getPagerActivity().updateHintsCount();
            return true;
        }
        showOutOfHintsDialog();
        return false;
    }

    /**
     * Once paid for, the info hint shows again for nothing.
     */
    private void showInfoHint() {
        if (!questionState.isInfoHintUsed()) {
            if (!useHints(Constants.INFO_HINT_COST)) {
                return;
            }
            // The flag is saved at once, so a paid info hint stays free after the player leaves
            // the question.
            questionState.setInfoHintUsed(true);
            GameState.save();
        }
        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.hint_info))
                .setContentText(getInfoHintMessage()).show();
    }

    /**
     * Puts the right letter into the first hole that lacks it.
     */
    private void useLetterHint() {
        String answer = question.getAnswer();
        Integer[] holes = questionState.getHolesContent();
        // A completed question costs nothing, and the hint is paid before the hole is chosen.
        if (questionState.isCompleted() || !useHints(Constants.LETTER_HINT_COST)) {
            return;
        }
        int hole = 0;
        // Skips holes that already hold their right letter. For "CAT", with C right and a wrong
        // tile in hole 1, it stops at hole 1, empties that hole and fills it with an A tile.
        while (holes[hole] != null && pool.get(holes[hole]) == answer.charAt(hole)) {
            hole++;
        }
        if (holes[hole] != null) {
            questionState.clearLetter(holes[hole], hole);
        }
        questionState.putLetter(takeLetter(answer.charAt(hole)), hole);
        // Recording the hole stops onHoleClick from taking the hinted letter back out.
        questionState.addHintLetterUsed(hole);
        onBoardChanged();
    }

    /**
     * A free tile of the letter, else one taken out of a hole that needs another letter: the
     * answer's own tiles are in the pool, so one of the two is there.
     */
    private int takeLetter(char needed) {
        Integer[] holes = questionState.getHolesContent();
        for (int i = 0; i < pool.size(); i++) {
            if (pool.get(i) == needed && questionState.getLettersFree()[i]) {
                return i;
            }
        }
        int hole = 0;
        // Looks for a hole that holds the needed letter where the answer wants a different one, so
        // no correctly placed tile is taken.
        while (holes[hole] == null || pool.get(holes[hole]) != needed || question.getAnswer().charAt(hole) == needed) {
            hole++;
        }
        int letter = holes[hole];
        questionState.clearLetter(letter, hole);
        return letter;
    }

    private void removeExtraLetters() {
        List<Integer> extraLetters = findExtraLetters();
        // findExtraLetters runs first, so no hint is charged when nothing is left to remove.
        if (questionState.isCompleted() || extraLetters.isEmpty() || !useHints(Constants.REMOVE_LETTERS_HINT_COST)) {
            return;
        }
        List<Integer> holes = Arrays.asList(questionState.getHolesContent());
        for (int letter : extraLetters) {
            // A removed tile that sits in a hole is first taken out, so that hole becomes empty.
            if (holes.contains(letter)) {
                questionState.clearLetter(letter, holes.indexOf(letter));
            }
            questionState.hideLetter(letter);
        }
        onBoardChanged();
    }

    /**
     * The tiles that the answer does not need: those in their right holes are kept, then the
     * others in pool order while the answer still needs their letter. Hidden tiles are gone.
     */
    private List<Integer> findExtraLetters() {
        String answer = question.getAnswer();
        List<Integer> holes = Arrays.asList(questionState.getHolesContent());
        StringBuilder needed = new StringBuilder(answer);
        List<Integer> kept = new ArrayList<>();
        // Example: answer "CAT", pool C, A, T, X, A, with tile 2 (T) in hole 2. That T is kept and
        // needed becomes "CA". In the pool pass, C leaves "A", A leaves "", and then X and the
        // second A find nothing needed, so tiles 3 and 4 are returned.
        for (int i = 0; i < holes.size(); i++) {
            Integer letter = holes.get(i);
            if (letter != null && pool.get(letter) == answer.charAt(i)) {
                kept.add(letter);
                needed.deleteCharAt(needed.indexOf(String.valueOf(answer.charAt(i))));
            }
        }
        List<Integer> extraLetters = new ArrayList<>();
        for (int i = 0; i < pool.size(); i++) {
            if (kept.contains(i) || !(questionState.getLettersFree()[i] || holes.contains(i))) {
                continue;
            }
            int at = needed.indexOf(String.valueOf(pool.get(i)));
            if (at >= 0) {
                needed.deleteCharAt(at);
            } else {
                extraLetters.add(i);
            }
        }
        return extraLetters;
    }

    /**
     * Logs the event, then shows a dialog whose button closes it and starts the rewarded video
     * through the pager activity.
     */
    private void showOutOfHintsDialog() {
        GoogleAnalyticsUtils.trackEvent(EventName.OUT_OF_HINTS);
        BaseQuestionPagerActivity activity = getPagerActivity();
        // Inflated with a null parent because the view is placed in the dialog as its custom view.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_watch_video, null);
        SweetAlertDialog dialog = new SweetAlertDialog(activity).setTitleText(getString(R.string.out_of_hints))
                .setCustomView(view);
        view.findViewById(R.id.watch_video_button).setOnClickListener(v -> {
            dialog.dismiss();
            RewardedAdContainer.showAd(activity, EventName.REWARDED_VIDEO_OUT_OF_HINTS);
        });
        dialog.setOnShowListener(new RewardedAdContainer.WatchRewardedVideoDialogListener());
        dialog.show();
    }
}
