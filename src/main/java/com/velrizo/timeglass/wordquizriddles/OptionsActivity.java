/*
 * Reuses the base options screen unchanged as this app's activity.
 */
package com.velrizo.timeglass.wordquizriddles;

import com.velrizo.timeglass.quizbase.BaseOptionsActivity;

public class OptionsActivity extends BaseOptionsActivity {
}
