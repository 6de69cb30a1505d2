/*
 * Provides static helpers used across the quiz app. It detects emulators and Play Games
 * availability by checking Build.PRODUCT and installed packages, and it resolves display text for
 * levels from string resources. It reads a country code by falling back from SIM to CDMA to the
 * default locale, and sorts characters in locale order. It also has smaller helpers for fullscreen
 * flags, array copying and hashing. Only the collator and the per-thread digest hold state, and
 * both are created lazily on first use.
 */
package com.velrizo.timeglass.quizbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.instantapps.InstantApps;
import com.velrizo.timeglass.quizbase.Logger;
import com.velrizo.timeglass.quizbase.R;
import com.velrizo.timeglass.quizbase.analytics.GoogleAnalyticsUtils;
import com.velrizo.timeglass.quizbase.game.QuizLevel;
import com.velrizo.timeglass.quizbase.game.QuizQuestion;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import static com.velrizo.timeglass.quizbase.analytics.EventName.COUNTRY;
import static com.velrizo.timeglass.quizbase.analytics.EventName.INSTALL_PROMPT;
import static com.velrizo.timeglass.quizbase.game.GameState.isFullscreen;
import static java.lang.Math.min;
import static java.util.Arrays.asList;
import static java.util.regex.Pattern.compile;
import static org.apache.commons.lang.StringUtils.isBlank;
import static org.apache.commons.lang.StringUtils.isNotBlank;
import static org.apache.commons.lang.StringUtils.split;

public class Utils {
    /**
     * Gives each thread its own MD5 digest, since a MessageDigest instance cannot be shared
     * between concurrent callers; if MD5 cannot be obtained, the thread's value is null.
     */
    private static final ThreadLocal<MessageDigest> MESSAGE_DIGEST = new ThreadLocal<MessageDigest>() {
        @Override
        protected MessageDigest initialValue() {
            try {
                return MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }
    };

    /**
     * Reports an emulator only when Build.PRODUCT exactly matches one of these product names, so
     * any other emulator image counts as a real device.
     */
    public static boolean isEmulator() {
        List<String> knownEmulatorProducts = asList("google_sdk_x86", "google_sdk_x86_64", "sdk_phone_x86",
            "sdk_phone_x86_64", "sdk_gphone_x86", "sdk_gphone_x86_64", "sdk_gphone64_x86_64",
            "sdk_google_phone_x86", "sdk_google_phone_x86_64");

        return knownEmulatorProducts.contains(Build.PRODUCT);
    }

    /**
     * Requires all three conditions, checked in order, so the package lookup runs only when game
     * services are built in and Play services report SUCCESS.
     */
    public static boolean isGooglePlayAvailable(Context context) {
        return Constants.HAS_GAME_SERVICES
                && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
                && isGooglePlayGamesInstalled(context)
                ;
    }

    private static boolean isGooglePlayGamesInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.play.games", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Integer division truncates toward zero, e.g. percentage(1, 3) = 100 / 3 = 33; a zero
     * denominator returns 0 instead of throwing.
     */
    public static int percentage(int numerator, int denominator) {
        if (denominator == 0) {
            return 0;
        }
        return (numerator * 100) / denominator;
    }

    /**
     * Builds an image name from the difficulty, with a 'c' suffix for completed questions, e.g.
     * difficulty 3 completed gives "lv3c" and not completed gives "lv3".
     */
    public static String getDifficultyImage(QuizQuestion question) {
        return "lv" + question.getDifficulty() + (question.isCompleted() ? 'c' : "");
    }

    public static void updateFullscreen(Window window) {
        if (isFullscreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Created lazily by getCollator and reused for every later sort.
     */
    private static Collator collator;

    private static Collator getCollator() {
        if (collator == null) {
            collator = Collator.getInstance(Constants.ANSWER_LOCALE);
            // TERTIARY strength makes case and accent differences significant, so "a", "A" and "á"
            // stay distinct and never compare as equal.
            collator.setStrength(Collator.TERTIARY);
        }
        return collator;
    }

    /**
     * Wraps each character in a one-character string so the locale collator decides the order
     * instead of raw code points, then takes the first character of each sorted string back. An
     * empty list returns an empty list.
     */
    public static List<Character> sortCharacters(List<Character> characters) {
        int size = characters.size();
        String[] strings = new String[size];
        int i = 0;
        for (Character c : characters) {
            strings[i++] = String.valueOf(c);
        }
        Arrays.sort(strings, getCollator());
        List<Character> sorted = new ArrayList<>(characters.size());
        for (int j = 0; j < size; j++) {
            sorted.add(strings[j].charAt(0));
        }
        return sorted;
    }

    /**
     * Copies only when the lengths match or the source is empty; a length mismatch is logged and
     * leaves 'to' untouched, e.g. from 3 and to 5 copies nothing. Any exception during the copy is
     * reported to analytics rather than thrown.
     */
    public static void copyArray(Object[] from, Object[] to, String name) {
        try {
            if (from.length > 0 && from.length != to.length) {
                Logger.log("Array 'from'=" + from.length + " doesn't match 'to'=" + to.length + " for " + name);
            } else {
                System.arraycopy(from, 0, to, 0, min(from.length, to.length));
            }
        } catch (Exception e) {
            GoogleAnalyticsUtils.trackBug("Error in copy array", e);
        }
    }

    public static String md5(String s) {
        // digest() hashes the bytes and resets the thread's digest, so each call starts fresh.
        byte[] bytes = MESSAGE_DIGEST.get().digest(s.getBytes());
        // URL-safe Base64 without padding or line breaks turns the 16-byte hash into a
        // 22-character string.
        return Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }

    private static final Pattern TRANSLATABLE_LOCAL_LEVEL_NAME = compile("^@.*");

    public static String getLevelName(Context context, QuizLevel level) {
        return getLevelName(context, level, null);
    }

    public static String getFullLevelName(Context context, QuizLevel level) {
        // Classic levels use the plain level format and other modes use the expert format; '@'
        // resource names ignore either format.
        return getLevelName(context, level, level.getGameMode().isClassic() ? R.string.level_name : R.string.level_expert_name);
    }

    public static String getLevelName(Context context, QuizLevel level, Integer defaultLevelFormat) {
        String name = level.getLevelName();
        // names starting with '@' refer to a string resource, optionally followed by a format argument
        if (TRANSLATABLE_LOCAL_LEVEL_NAME.matcher(name).matches()) {
            // The commons-lang split breaks on whitespace, e.g. "@level_x 5" gives resource
            // "level_x" with argument "5"; with no argument an empty string is passed.
            String[] split = split(name);
            return removeTrailingNbsp(context.getString(getResourceByName(context, split[0].substring(1), "string"),
                    split.length == 1 ? "" : split[1]));
        } else if (defaultLevelFormat != null) {
            return context.getString(defaultLevelFormat, name);
        }
        return name;
    }

    /**
     * Strips a single trailing non-breaking space left by a resource format whose argument was
     * empty.
     */
    private static String removeTrailingNbsp(String levelName) {
        int len = levelName.length();
        return levelName.substring(0, levelName.endsWith("\u00A0") ? len - 1 : len);
    }

    public static int getResourceByName(Context context, String name, String type) {
        // Returns 0 when no resource with that name and type exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void checkAppReplacingState(Activity act) {
        // Null resources mean the app is in an unusable state, so the process is killed rather
        // than continuing.
        if (act.getResources() == null) {
            GoogleAnalyticsUtils.trackBug("App is replacing: getResources is null. Kill process");
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Emulators use only the locale; devices try the SIM, then the CDMA home operator, then the
     * locale as a last resort, which is logged and tracked. Results are upper-cased, and the
     * locale country may be an empty string.
     */
    public static String readPhoneCountryCode(Context context) {
        String result;
        if (isEmulator()) {
            result = readCountryFromLocale();
        } else {
            result = readCountryCodeFromSim(context);
            if (result == null) {
                result = readCountryCodeFromCDMA();
            }
            if (result == null) {
                result = readCountryFromLocale();
                Logger.log("Cannot establish country code, reverting to default locale: %s", result);
                GoogleAnalyticsUtils.trackEvent(COUNTRY, "Country unknown, reverting to default");
            }
        }
        return result;
    }

    private static String readCountryCodeFromSim(Context context) {

        try {
            // Any exception here, such as a missing telephony service, is reported and yields null
            // so the caller moves on to the next source.
            String simCountryCode = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .getSimCountryIso();

            if (isNotBlank(simCountryCode)) {
                GoogleAnalyticsUtils.trackEvent(COUNTRY, "Country from SIM");
                return simCountryCode.toUpperCase();
            }
        } catch (Exception e) {
            GoogleAnalyticsUtils.trackBug("Exception resolving simCountryCode", e);
        }
        return null;
    }

    private static String readCountryCodeFromCDMA() {
        try {
            // SystemProperties is reached by reflection, and any failure (lookup, a value shorter
            // than three characters, or the MCC mapping) is caught and gives null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String networkOperator = (String) get.invoke(c, "ro.cdma.home.operator.numeric");
            if (isBlank(networkOperator)) {
                return null;
            }
            // The first three digits of the numeric operator form the mobile country code, which
            // MccTable maps to a country.
            String mcc = networkOperator.substring(0, 3);
            if (isNotBlank(mcc)) {
                String country = MccTable.getCountryForMcc(Integer.valueOf(mcc));
                GoogleAnalyticsUtils.trackEvent(COUNTRY, "Country from CDMA: " + country);
                return country.toUpperCase();
            }
        } catch (Exception e) {
            GoogleAnalyticsUtils.trackBug("Exception resolving CDMACountryCode", e);
        }
        return null;
    }

    private static String readCountryFromLocale() {
        return Locale.getDefault().getCountry().toUpperCase();
    }

    /**
     * Forces software rendering on the view for a fixed list of product names; emulators are
     * skipped before the list is checked.
     */
    public static void disableAccelerationForProblematicDevices(View view) {
        if (isEmulator()) {
            return;
        }
        List<String> problematicS9Variants = asList("starqltesq", "star2qltesq", "starqlteue", "star2qlteue");
        if (problematicS9Variants.contains(Build.PRODUCT)) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static boolean isDemo(Context context) {
        return context.getResources().getBoolean(R.bool.const_is_demo);
    }

    public static boolean showInstallPrompt(Activity activity) {
        Uri postInstallUri = Uri.parse("https://app.quizgames.example/menu");
        Intent postInstallIntent = new Intent("action", postInstallUri);
        // Tracks the prompt with the calling activity's class name before showing it; the return
        // value comes straight from InstantApps.
        GoogleAnalyticsUtils.trackEvent(INSTALL_PROMPT, activity.getLocalClassName());
        return InstantApps.showInstallPrompt(activity, postInstallIntent, 1234, "picture-quiz-logos-instant-app");
    }

    /**
     * Always false, so any debug-only branch guarded by this call never runs.
     */
    public static boolean isDebug() {
        return false;
    }
}
