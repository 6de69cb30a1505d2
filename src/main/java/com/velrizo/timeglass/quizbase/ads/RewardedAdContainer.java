/*
 * Preloads one rewarded video and drives the watch-video button in the hints dialog from that
 * video's load state. initRewardedAd stores the application context that the button helpers need
 * for strings and drawables, so it has to run before they do. onResume loads with the same consent
 * check, no-fill rule and five-try limit as the interstitial container. Each load result updates
 * whichever button is registered at that moment. showAd plays the video, grants hints through the
 * reward callback and announces them when the video is dismissed.
 */
package com.velrizo.timeglass.quizbase.ads;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.velrizo.timeglass.quizbase.Logger;
import com.velrizo.timeglass.quizbase.R;
import com.velrizo.timeglass.quizbase.analytics.EventName;
import com.velrizo.timeglass.quizbase.analytics.GoogleAnalyticsUtils;
import com.velrizo.timeglass.quizbase.game.GameState;
import com.velrizo.timeglass.quizbase.messages.toasts.ToastType;
import com.velrizo.timeglass.quizbase.messages.toasts.ToastUtils;
import com.velrizo.timeglass.quizbase.utils.Constants;
import com.velrizo.timeglass.quizbase.utils.Sounds;

import java.util.concurrent.atomic.AtomicInteger;

import pl.droidsonroids.gif.GifDrawable;

public class RewardedAdContainer {


    private static final int MAX_TRIES = 5;
    /**
     * Held from a successful load until its impression; null means there is no video to show.
     */
    private static RewardedAd rewardedAd;
    /**
     * True after no-fill or after the retries run out; it is cleared only when loadAd starts
     * again.
     */
    private static boolean adFailed;
    /**
     * The watch button of the hints dialog currently shown. The dialog listener sets it and the
     * impression clears it, so load callbacks that finish after the dialog opened can still update
     * it.
     */
    private static Button watchVideoButton;
    private static final AtomicInteger retries = new AtomicInteger(0);
    /**
     * Holds the application context, not the activity, so it stays valid after the activity that
     * set it is gone.
     */
    private static Context context;

    public static void initRewardedAd(RewardedVideoActivity activity) {
        RewardedAdContainer.context = activity.getActivity().getApplicationContext();
    }

    public static void onResume(RewardedVideoActivity activity) {
        Logger.log("Trying to load rewarded video on resume");
        loadAd(activity);
    }

    /**
     * Does nothing when no video is ready; event is only the analytics event logged before the
     * video is shown.
     */
    public static void showAd(RewardedVideoActivity activity, EventName event) {
        if (!isAdReady()) {
            Logger.log("Rewarded video not loaded");
            return;
        }

        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                Logger.log("Rewarded video dismissed");
                // Announces the award when the user closes the video; the hints themselves are
                // added in the reward callback passed to show.
                ToastUtils.toast(activity.getActivity(), R.string.hints_awarded, ToastType.AWARD);
                Sounds.playEarnHint();
            }

            @Override
            public void onAdImpression() {
                Logger.log("Rewarded video shown - resetting video");
                // Dropping the ad makes isAdReady false, so the next onResume loads a new one.
                // Dropping the button stops later loads from changing this dialog.
                rewardedAd = null;
                watchVideoButton = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Logger.log("Rewarded video shown fullscreen");
            }

            @Override
            public void onAdClicked() {
                Logger.log("Rewarded video was clicked");
            }
        });
        Logger.log("Showing rewarded video");
        GoogleAnalyticsUtils.trackEvent(event);
        rewardedAd.show(activity.getActivity(), rewardItem -> {
            // Adds Constants.VIDEO_REWARD_HINTS hints and refreshes the count shown by the
            // activity.
            GameState.addHints(Constants.VIDEO_REWARD_HINTS);
            activity.updateHintsCountOnReward();
            Logger.log("Rewarded video reward handed out");
        });
    }

    private static void loadAd(RewardedVideoActivity activity) {
        if (!AdUtils.canRequestAds()) {
            Logger.log("RewardedAd: Consent is not verified, cannot request ads");
            return;
        }

        if (isAdReady()) return;
        Logger.log("Loading rewarded video");

        adFailed = false;
        AdRequest adRequest = AdUtils.getAdRequest();
        RewardedAd.load(activity.getActivity(), activity.getActivity().getString(R.string.rewardedVideoUnitId), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.log("Rewarded video failed to load with error %s", loadAdError.getMessage());
                rewardedAd = null;
                // Same rule as the interstitial: no-fill stops at once, and other errors reload
                // until the shared counter reaches five. For example, the fifth failure in a row
                // marks the ad failed and puts the failure text on the button.
                if (loadAdError.getCode() != AdRequest.ERROR_CODE_NO_FILL && retries.incrementAndGet() < MAX_TRIES) {
                    Logger.log("Retrying to load rewarded video, retry %d", retries.get());
                    loadAd(activity);
                } else {
                    Logger.log("Rewarded video failed to load after %d tries", retries.get());
                    adFailed = true;
                    setErrorOnWatchButton();
                }
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                Logger.log("Rewarded video loaded");
                rewardedAd = ad;
                retries.set(0);
                // Lets an already open dialog switch to the ready state.
                enableWatchButton();
            }
        });
    }

    /**
     * Sets the ready state: the button is enabled, shows the reward count text and has no icon.
     * Any exception is reported to analytics instead of being thrown.
     */
    private static void enableWatchButton() {
        if (RewardedAdContainer.watchVideoButton != null) {
            try {
                RewardedAdContainer.watchVideoButton.setEnabled(true);
                RewardedAdContainer.watchVideoButton.setText(context.getString(R.string.hints_dialog_watch_video_text, Constants.VIDEO_REWARD_HINTS));
                RewardedAdContainer.watchVideoButton.setCompoundDrawables(null, null, null, null);
            } catch (Exception e) {
                GoogleAnalyticsUtils.trackBug("Exception on enableWatchButton", e);
            }
        }
    }

    /**
     * Sets the loading state: the button is disabled, shows the loading text and has the
     * button_progress GIF as its left icon.
     */
    private static void disableWatchButton() {
        if (RewardedAdContainer.watchVideoButton != null) {
            try {
                RewardedAdContainer.watchVideoButton.setEnabled(false);
                GifDrawable drawable = new GifDrawable(context.getResources(), R.drawable.button_progress);
                RewardedAdContainer.watchVideoButton.setText(R.string.hints_dialog_video_loading_text);
                RewardedAdContainer.watchVideoButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } catch (Exception e) {
                GoogleAnalyticsUtils.trackBug("Exception on disableWatchButton", e);
            }
        }
    }

    /**
     * Sets the failed state: the button is disabled, shows the failure text and has its icon
     * removed.
     */
    private static void setErrorOnWatchButton() {
        if (RewardedAdContainer.watchVideoButton != null) {
            try {
                RewardedAdContainer.watchVideoButton.setEnabled(false);
                RewardedAdContainer.watchVideoButton.setText(R.string.hints_dialog_video_failed_text);
                RewardedAdContainer.watchVideoButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } catch (Exception e) {
                GoogleAnalyticsUtils.trackBug("Exception on setErrorOnWatchButton", e);
            }
        }
    }

    private static boolean isAdFailed() {
        return adFailed;
    }

    private static boolean isAdReady() {
        return !adFailed && rewardedAd != null;
    }

    /**
     * Registered as a dialog's show listener, it captures the dialog's watch button and sets it to
     * the failed, ready or loading state. Failure is checked first, because a failed ad also reads
     * as not ready.
     */
    public static class WatchRewardedVideoDialogListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
            RewardedAdContainer.watchVideoButton = ((SweetAlertDialog) dialog).findViewById(R.id.watch_video_button);

            if (isAdFailed()) {
                setErrorOnWatchButton();
            } else if (isAdReady()) {
                enableWatchButton();
            } else {
                disableWatchButton();
            }
        }
    }


}
