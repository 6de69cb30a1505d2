/*
 * Drives the app in Robolectric tests the way a player would, one screen at a time. Each tap
 * queues an intent on the screen it came from, and next takes that intent, checks its target class
 * and builds the new screen from it. openQuestion chains these steps from the launcher down to a
 * question's page. The remaining helpers read or change shared Robolectric state: the active
 * network, the log tagged QuizBase and the latest toast.
 */
package com.velrizo.timeglass.wordquizriddles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the app as a player does: starts the launcher, follows the screens each tap opens and taps
 * the letter tiles of the question on show.
 */
class Player {
    static MainMenuActivity start() {
        // The intent comes from the package manager, so the test starts the screen the manifest
        // declares as the launcher; setup() runs create, start and resume.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
    }

    /** The screen that the last tap on the given one opened. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once; with none queued it gives null, and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void tapItem(Activity screen, int listId, int position) {
        AdapterView<?> list = screen.findViewById(listId);
        // Makes the list build its item views, because no layout pass runs here, so the adapter's
        // rows exist before the click.
        shadowOf(list).populateItems();
        // The position is also passed as the row id, so a click listener that reads the id sees
        // the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Menu, levels list, level grid, then the pager at the question. */
    static QuestionPagerActivity openQuestion(int level, int question) {
        MainMenuActivity menu = start();
        menu.findViewById(R.id.play_button).performClick();
        LevelsListActivity levels = next(menu, LevelsListActivity.class);
        tapItem(levels, R.id.levels_list, level);
        LevelActivity grid = next(levels, LevelActivity.class);
        tapItem(grid, R.id.questions_grid, question);
        return next(grid, QuestionPagerActivity.class);
    }

    /** The page of the question that the pager shows. */
    static View page(QuestionPagerActivity pager) {
        int current = ((androidx.viewpager.widget.ViewPager) pager.findViewById(R.id.question_pager)).getCurrentItem();
        for (Fragment fragment : pager.getSupportFragmentManager().getFragments()) {
            // Each page is matched by its "questionId" argument against the pager's index, so this
            // finds a page only where that id equals the page's position.
            if (fragment.getArguments().getInt("questionId") == current) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page for question " + current);
    }

    static void type(View page, String letters) {
        ViewGroup pool = page.findViewById(R.id.letters);
        for (char letter : letters.toCharArray()) {
            TextView tile = null;
            // The loop has no upper bound: it stops at the first visible tile whose first
            // character is the letter, and a letter with no such tile runs past the last child
            // into a NullPointerException.
            for (int i = 0; tile == null; i++) {
                TextView candidate = (TextView) pool.getChildAt(i);
                if (candidate.getVisibility() == View.VISIBLE && candidate.getText().charAt(0) == letter) {
                    tile = candidate;
                }
            }
            tile.performClick();
        }
    }

    static String holes(View page) {
        ViewGroup holes = page.findViewById(R.id.holes);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < holes.getChildCount(); i++) {
            CharSequence letter = ((TextView) holes.getChildAt(i)).getText();
            // An empty hole reads as "_", so five holes with the first one cleared read "_AIPO".
            text.append(letter.length() == 0 ? "_" : letter);
        }
        return text.toString();
    }

    static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Changes the status of the active NetworkInfo, which is what the ad requests check before
        // they answer.
        shadowOf(connectivity.getActiveNetworkInfo()).setConnectionStatus(online);
    }

    /** How often the message was logged, once the main looper has run what it holds. */
    static long logged(String message) {
        // Idling first runs work already posted to the main looper, such as pending ad answers, so
        // its log lines are counted; only exact message matches under the tag "QuizBase" count.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("QuizBase").stream().filter(log -> log.msg.equals(message)).count();
    }

    static String toast() {
        // Reads the text of the newest toast from its view, which is cast to a TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
