/*
 * Builds the shared ad request and manages the banner. Consent state lives in UMPConsentHelper:
 * initAds starts it, and canRequestAds gates every load here and in the interstitial and rewarded
 * containers. loadAds attaches a listener to the layout's adView, so a loaded banner becomes
 * visible. A failed load or any thrown error instead reveals one of two fallback banner views.
 */
package com.velrizo.timeglass.quizbase.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.velrizo.timeglass.quizbase.Logger;
import com.velrizo.timeglass.quizbase.R;
import com.velrizo.timeglass.quizbase.analytics.EventName;
import com.velrizo.timeglass.quizbase.analytics.GoogleAnalyticsUtils;
import com.velrizo.timeglass.quizbase.messages.consent.UMPConsentHelper;
import com.velrizo.timeglass.quizbase.utils.Utils;

import org.apache.commons.lang.math.RandomUtils;

public class AdUtils {

    private static final String MAX_AD_CONTENT_RATING = "T";

    public static void initAds(Context context) {
        UMPConsentHelper.init(context);
    }

    /**
     * Treats a consent object that does not exist yet as no consent, so ads stay off until
     * UMPConsentHelper has set consentInformation.
     */
    public static boolean canRequestAds() {
        return UMPConsentHelper.consentInformation != null && UMPConsentHelper.consentInformation.canRequestAds();
    }

    /**
     * Returns null when consent is missing or the layout has no adView; otherwise returns the
     * view, even if the request later fails.
     */
    public static AdView loadAds(Activity activity) {
        if (!canRequestAds()) {
            Logger.log("AdView: Consent is not verified, cannot request ads");
            return null;
        }

        AdView adView = activity.findViewById(R.id.adView);
        if (adView == null) return null;
        try {
            Utils.disableAccelerationForProblematicDevices(adView);
            AdRequest adRequest = getAdRequest();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                    GoogleAnalyticsUtils.trackEvent(EventName.BANNER_LOADED);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    showDefaultAd(activity, error.getCode());
                    Logger.log("Banner failed to load with error %s", error.getMessage());
                    GoogleAnalyticsUtils.trackEvent(EventName.BANNER_ERROR, error.getMessage());
                }
            });
            adView.loadAd(adRequest);
        } catch (Throwable e) {
            GoogleAnalyticsUtils.trackBug("Error loading ads", e);
            adView.setVisibility(View.INVISIBLE);
            showDefaultAd(activity, -1);
        }
        return adView;
    }

    /**
     * Package-private so the interstitial and rewarded containers send the same extras: the
     * content rating cap always, and npa=1 only when the consent configuration requires
     * non-personalized ads.
     */
    static AdRequest getAdRequest() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", MAX_AD_CONTENT_RATING);

        if (UMPConsentHelper.adConfiguration.mustShowNonPersonalizedAds()) {
            extras.putString("npa", "1");
        }

        return adRequestBuilder
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    private static void showDefaultAd(Activity activity, int errorCode) {
        // Only a network error gets a coin flip between the two fallbacks; for example, code -1
        // always shows banner_booking_view.
        if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR && RandomUtils.nextBoolean()) {
            showBanner(activity, R.id.banner_tgw_view);
        } else {
            showBanner(activity, R.id.banner_booking_view);
        }
    }

    private static void showBanner(Activity activity, int viewId) {
        // A missing fallback view is skipped without error.
        View view = activity.findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
