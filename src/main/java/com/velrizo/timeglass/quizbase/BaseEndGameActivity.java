/*
 * Shows the final screen once the game is complete: it sets up GameState, puts the total score
 * into the layout's text and gives a button that relaunches the app's launcher activity.
 */
package com.velrizo.timeglass.quizbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velrizo.timeglass.quizbase.game.GameState;
import com.velrizo.timeglass.quizbase.utils.Utils;

/**
 * Says the game is complete, with the total score, and leads back to the menu.
 */
public class BaseEndGameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.checkAppReplacingState(this);
        GameState.init(this);
        setContentView(R.layout.activity_end_game);

        ((TextView) findViewById(R.id.end_game_score)).setText(getString(R.string.total_score, GameState.getTotalScore()));
        // FLAG_ACTIVITY_CLEAR_TOP closes the screens above a running launcher activity in the
        // task, so Back does not lead into the finished game, and finish() removes this screen as
        // well.
        findViewById(R.id.back_to_menu_button).setOnClickListener(v -> {
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.updateFullscreen(getWindow());
    }
}
