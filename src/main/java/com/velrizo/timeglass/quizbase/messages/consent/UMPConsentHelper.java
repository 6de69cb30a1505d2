/*
 * Asks the Google User Messaging Platform for fresh consent info, then shows the consent form only
 * when it is required. Success and failure are both reported to analytics, and either one then
 * publishes the ConsentInformation into the static field.
 */
package com.velrizo.timeglass.quizbase.messages.consent;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.velrizo.timeglass.quizbase.analytics.EventName;
import com.velrizo.timeglass.quizbase.analytics.GoogleAnalyticsUtils;

/**
 * Runs the consent update and, where one is required, the consent form. consentInformation stays
 * null until both are done, so no ad is requested before.
 */
public class UMPConsentHelper {
    public static ConsentInformation consentInformation;
    public static AdConfiguration adConfiguration;

    public static void init(Context context) {
        // The context must be an Activity, since the form is shown over it; any other Context
        // fails this cast.
        Activity activity = (Activity) context;
        // Built before the request so that the form callback can read the stored consent through
        // it.
        adConfiguration = new AdConfiguration(context.getApplicationContext());
        ConsentInformation information = UserMessagingPlatform.getConsentInformation(context);
        information.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
                    if (formError != null) {
                        GoogleAnalyticsUtils.trackEvent(EventName.CONSENT_FORM_ERROR, formError.getMessage());
                    } else {
                        GoogleAnalyticsUtils.trackEvent(EventName.CONSENT_FORM_RESULT,
                                "non-personalized ads: " + adConfiguration.mustShowNonPersonalizedAds());
                    }
                    // Set whether or not the form reported an error.
                    consentInformation = information;
                }),
                formError -> {
                    GoogleAnalyticsUtils.trackEvent(EventName.CONSENT_FORM_ERROR, formError.getMessage());
                    // A failed update also publishes the information, so the field is non-null
                    // after either outcome.
                    consentInformation = information;
                });
    }
}
