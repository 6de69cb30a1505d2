/*
 * Reuses the base end-of-game screen unchanged as this app's activity.
 */
package com.velrizo.timeglass.wordquizriddles;

import com.velrizo.timeglass.quizbase.BaseEndGameActivity;

public class EndGameActivity extends BaseEndGameActivity {
}
