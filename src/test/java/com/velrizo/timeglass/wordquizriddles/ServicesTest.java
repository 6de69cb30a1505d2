/*
 * Checks the app's ads, consent, Play Games reports, phone country and install prompt. Consent
 * updates and ad loads answer on a later main-looper turn, so tests idle the looper, directly or
 * through Player.logged, before reading the results. The Play Games clients are single shared
 * instances, so the @Before clears what earlier tests sent to them.
 */
package com.velrizo.timeglass.wordquizriddles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.PlayGames;
import com.velrizo.timeglass.quizbase.ads.AdUtils;
import com.velrizo.timeglass.quizbase.ads.InterstitialAdContainer;
import com.velrizo.timeglass.quizbase.game.GameState;
import com.velrizo.timeglass.quizbase.game.QuizLevel;
import com.velrizo.timeglass.quizbase.game.QuizQuestion;
import com.velrizo.timeglass.quizbase.messages.consent.UMPConsentHelper;
import com.velrizo.timeglass.quizbase.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * getAchievementsClient ignores its argument and always hands back the same client, so null is
     * enough here.
     */
    private final AchievementsClient achievements = PlayGames.getAchievementsClient(null);

    @Before
    public void loadGame() {
        GameState.init(app);
        // The clients keep what they receive across tests, so they are emptied before each one.
        achievements.unlocked.clear();
        achievements.steps.clear();
        PlayGames.getLeaderboardsClient(null).scores.clear();
    }

    @Test
    public void noAdIsRequestedBeforeTheConsentUpdateHasFinished() {
        MainMenuActivity menu = Player.start();
        // With consentInformation set to null, loadAds gives null until the consent update that
        // initAds posts has run on the main looper.
        UMPConsentHelper.consentInformation = null;
        AdUtils.initAds(menu);
        assertNull(AdUtils.loadAds(menu));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AdUtils.loadAds(menu));
    }

    @Test
    public void bannerShowsOnceLoadedAndAFallbackWhenOffline() {
        MainMenuActivity menu = Player.start();
        AdUtils.loadAds(menu);
        // The network is connected by default, so the load succeeds once the looper runs and the
        // banner becomes visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.adView).getVisibility());

        // Offline, a newly built menu hides the ad view after the failed load and shows one of the
        // two fallback banners.
        Player.setOnline(false);
        menu = Player.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, menu.findViewById(R.id.adView).getVisibility());
        assertTrue(menu.findViewById(R.id.banner_booking_view).isShown() || menu.findViewById(R.id.banner_tgw_view).isShown());
    }

    @Test
    public void nonPersonalisedAdsFollowTheStoredConsent() {
        Player.start();
        // Under TCF, each character of IABTCF_PurposeConsents is one purpose's consent; with GDPR
        // applying, "1100" requires non-personalised ads, and seven 1s lift that.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "1100").commit();
        assertTrue(UMPConsentHelper.adConfiguration.mustShowNonPersonalizedAds());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_PurposeConsents", "1111111").commit();
        assertFalse(UMPConsentHelper.adConfiguration.mustShowNonPersonalizedAds());
    }

    @Test
    public void aCompletedLevelShowsTheInterstitialAndReportsItsAchievements() {
        QuizLevel level = GameState.getLevel(0);
        // Solves 7 of level 0's questions, so typing COMB into the last one completes the level.
        for (QuizQuestion question : level.getQuestions().subList(0, 7)) {
            question.getState().setCompleted(true);
        }
        QuestionPagerActivity pager = Player.openQuestion(0, 7);
        Player.type(Player.page(pager), "COMB");
        assertEquals(1, Player.logged("Showing interstitial ad"));
        assertTrue(achievements.unlocked.contains("achievement_clever_girl"));
        assertTrue(achievements.unlocked.contains("achievement_deadeye"));
        assertEquals(1, (int) achievements.steps.get("achievement_its_only_logical"));
        // The leaderboard keeps the highest score it is sent, and here that is 20.
        assertEquals(20L, (long) PlayGames.getLeaderboardsClient(null).scores.get("leaderboard_total_score"));

        // Offline, a load tries five times in all, then gives up; the next gets a single try.
        Player.setOnline(false);
        // The log is cleared so that only the loads of the next resume are counted.
        ShadowLog.clear();
        InterstitialAdContainer.onResume(pager);
        assertEquals(5, Player.logged("Loading interstitial ad"));
        ShadowLog.clear();
        InterstitialAdContainer.onResume(pager);
        assertEquals(1, Player.logged("Loading interstitial ad"));
    }

    @Test
    public void mainMenuReportsTheGamesProgress() {
        // Solving all 8 questions of level 0 unlocks one achievement but not another, and sets 8
        // steps on a third.
        for (QuizQuestion question : GameState.getLevel(0).getQuestions()) {
            question.getState().setCompleted(true);
        }
        Player.start();
        assertTrue(achievements.unlocked.contains("achievement_pure_magic"));
        assertFalse(achievements.unlocked.contains("achievement_beautiful_mind"));
        assertEquals(8, (int) achievements.steps.get("achievement_beginners_luck"));
    }

    @Test
    public void phoneCountryComesFromTheSimThenCdmaThenLocale() {
        // The sources are added in reverse order of priority, so each step shows the newer source
        // winning: first the locale alone, then the CDMA home operator, then the SIM's ISO code,
        // which is returned in upper case.
        Locale.setDefault(Locale.FRANCE);
        assertEquals("FR", Utils.readPhoneCountryCode(app));
        ShadowSystemProperties.override("ro.cdma.home.operator.numeric", "310260");
        assertEquals("US", Utils.readPhoneCountryCode(app));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
        assertEquals("DE", Utils.readPhoneCountryCode(app));
    }

    @Test
    public void libraryCalls() {
        MainMenuActivity menu = Player.start();
        // "@level_name 5" is turned into the level's name with a non-breaking space.
        QuizLevel named = new QuizLevel(0, "@level_name 5", 0, GameState.getGameMode(), null, java.util.Collections.emptyList());
        assertEquals("Level\u00A05", Utils.getLevelName(app, named));
        assertFalse(Utils.isDemo(app));
        assertFalse(Utils.isGooglePlayAvailable(app));
        // The prompt starts a market view intent that carries the package and the referrer.
        assertTrue(Utils.showInstallPrompt(menu));
        assertEquals("market://details?id=com.velrizo.timeglass.wordquizriddles&referrer=picture-quiz-logos-instant-app",
                shadowOf(menu).getNextStartedActivity().getDataString());
    }
}
