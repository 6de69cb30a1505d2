package com.google.android.instantapps;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Instant Apps (not served here): the install prompt opens the store's page of the
 * app.
 */
public class InstantApps {
    public static boolean showInstallPrompt(Activity activity, Intent postInstallIntent, int requestCode, String referrer) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName() + "&referrer=" + referrer)));
        return true;
    }
}
