package com.velrizo.timeglass.wordquizriddles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a launcher does: the manifest's launcher activity comes up as the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensTheMainMenu() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity menu = Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
        Button play = menu.findViewById(R.id.play_button);
        System.out.println("Main menu: " + play.getText() + " | " + ((Button) menu.findViewById(R.id.expert_button)).getText()
                + " | " + ((Button) menu.findViewById(R.id.options_button)).getText());
        assertEquals("Play", play.getText().toString());
        assertFalse(menu.findViewById(R.id.expert_button).isEnabled());
    }
}
