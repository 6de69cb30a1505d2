/*
 * Keeps at most one preloaded interstitial ad in static state that all callers share. onResume
 * starts a load, which is skipped without consent or when an ad is already held. Load failures
 * other than no-fill retry immediately on one shared counter and stop after five tries. showAd
 * displays the held ad, and the ad is dropped at its impression so that the next resume loads a
 * fresh one.
 */
package com.velrizo.timeglass.quizbase.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velrizo.timeglass.quizbase.Logger;
import com.velrizo.timeglass.quizbase.R;
import com.velrizo.timeglass.quizbase.analytics.EventName;
import com.velrizo.timeglass.quizbase.analytics.GoogleAnalyticsUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class InterstitialAdContainer {
    /**
     * Held from a successful load until its impression; null means there is nothing to show.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Set when the ad had no fill or the retries ran out; isAdReady reports false while it is set,
     * and only a new loadAd clears it.
     */
    private static boolean adFailed;
    /**
     * Counts consecutive failed loads; it is reset only when a load succeeds.
     */
    private static final AtomicInteger retries = new AtomicInteger(0);
    private static final int MAX_TRIES = 5;

    public static void onResume(Activity activity) {
        Logger.log("Trying to load interstitial ad on resume");
        loadAd(activity);
    }

    public static void showAd(RewardedVideoActivity activity) {
        if (!isAdReady()) {
            Logger.log("Interstitial ad not loaded");
            return;
        }

        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                Logger.log("Interstitial ad dismissed");
            }

            @Override
            public void onAdImpression() {
                Logger.log("Interstitial ad shown - resetting ad");
                interstitialAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Logger.log("Interstitial ad shown fullscreen");
            }

            @Override
            public void onAdClicked() {
                Logger.log("Interstitial ad was clicked");
            }
        });
        Logger.log("Showing interstitial ad");
        GoogleAnalyticsUtils.trackEvent(EventName.INTERSTITIAL);
        interstitialAd.show(activity.getActivity());
    }

    private static void loadAd(Activity activity) {
        if (!AdUtils.canRequestAds()) {
            Logger.log("Interstitial: Consent is not verified, cannot request ads");
            return;
        }

        if (isAdReady()) return;

        Logger.log("Loading interstitial ad");

        AdRequest adRequest = AdUtils.getAdRequest();
        // Clearing the failure flag here lets a later resume try again after an earlier give-up.
        adFailed = false;

        InterstitialAd.load(activity, activity.getString(R.string.interstitialAdUnitId), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Logger.log("Interstitial ad loaded");
                interstitialAd = ad;
                retries.set(0);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.log("Interstitial ad failed to load with error %s", loadAdError.getMessage());
                interstitialAd = null;
                // No-fill ends at once with no retry. Otherwise the counter starts at 0: failures
                // one to four reload, and the fifth sets adFailed. A counter still at five from an
                // earlier give-up ends the next attempt on its first failure.
                if (loadAdError.getCode() != AdRequest.ERROR_CODE_NO_FILL && retries.incrementAndGet() < MAX_TRIES) {
                    Logger.log("Retrying to load interstitial ad, retry %d", retries.get());
                    loadAd(activity);
                } else {
                    Logger.log("Interstitial ad failed to load after %d tries", retries.get());
                    adFailed = true;
                }
            }
        });
    }

    private static boolean isAdFailed() {
        return adFailed;
    }

    private static boolean isAdReady() {
        return !adFailed && interstitialAd != null;
    }
}
