package com.velrizo.timeglass.quizbase.messages.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Works out from the consent that the consent platform stored (the IAB TCF values in the default
 * shared preferences) whether ads must be non-personalised.
 */
public class AdConfiguration {
    private final SharedPreferences prefs;

    AdConfiguration(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Where GDPR applies, personalised ads need consent to purposes 1 (store and read information),
     * 3 and 4 (build and use a personalised ads profile).
     */
    public boolean mustShowNonPersonalizedAds() {
        if (prefs.getInt("IABTCF_gdprApplies", 0) != 1) {
            return false;
        }
        String purposes = prefs.getString("IABTCF_PurposeConsents", "");
        return !(consented(purposes, 1) && consented(purposes, 3) && consented(purposes, 4));
    }

    private static boolean consented(String purposes, int purpose) {
        return purposes.length() >= purpose && purposes.charAt(purpose - 1) == '1';
    }
}
