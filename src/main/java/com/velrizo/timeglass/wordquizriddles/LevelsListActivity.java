/*
 * Levels list screen whose only change is naming LevelActivity as the screen opened for a chosen
 * level.
 */
package com.velrizo.timeglass.wordquizriddles;

import com.velrizo.timeglass.quizbase.BaseLevelActivity;
import com.velrizo.timeglass.quizbase.BaseLevelsListActivity;

public class LevelsListActivity extends BaseLevelsListActivity {
    @Override
    protected Class<? extends BaseLevelActivity> getLevelActivityClass() {
        return LevelActivity.class;
    }
}
