/*
 * Runs one Robolectric test that calls, in turn, the loader, VibrationManager, SuperSupportPrefs,
 * the platform helpers and PlayGamesManager on one Activity, and prints a line per step instead of
 * asserting. Inputs come from system properties through in, each with a default, so a run without
 * any -D flags still does every step. After each call that posts work, the main looper is idled so
 * callbacks and toasts exist before they are read. The static platinmodsLoaded and amplitudes
 * helpers are also used by the other tests.
 */
package com.cydanix.wowzen;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BlendMode;
import android.os.Vibrator;
import android.os.vibrator.StepSegment;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.ComponentDialog;

import com.cydanix.hypervibes.VibrationManager;
import com.elrifen.playgamesmanager.PlayGamesManager;
import com.velrelor.StartupLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import static androidx.activity.ComponentDialogExternalSyntheticApiModelOutline0.*;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Unity host's part: builds an Activity and calls the plug-in classes the way the game's
 * scripts do, with inputs from -D properties, and prints what comes back. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // mod loader start
        StartupLoader.DoSmth(activity);
        // Runs work DoSmth posted to the main looper before the toast is read; getLatestToast
        // gives null when no toast was shown, and the chained getDuration would then throw.
        shadowOf(getMainLooper()).idle();
        System.out.println("loader platinmods loaded=" + platinmodsLoaded() + " toast duration="
                + (ShadowToast.getLatestToast().getDuration() == Toast.LENGTH_LONG ? "long" : "short")
                + " text length=" + ShadowToast.getTextOfLatestToast().length());

        // haptic pattern
        long[] pattern = Arrays.stream(in("pattern", "0,200,100,300").split(",")).mapToLong(Long::parseLong).toArray();
        // An empty value picks the plain path; for example -Damplitudes=0,128,0,255 takes the
        // amplitude path with one value per default timing.
        String amps = in("amplitudes", "");
        // -1 means no repeat; any other value is the index into pattern where the waveform starts
        // repeating.
        int repeat = Integer.parseInt(in("repeat", "-1"));
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        if (amps.isEmpty()) {
            VibrationManager.Init(activity);
            VibrationManager.Vibrate(pattern, repeat);
        } else {
            // Amplitude control is switched on before InitWithAmplitude, so the given amplitudes
            // are kept rather than reported as -1.
            vibrator.setHasAmplitudeControl(true);
            VibrationManager.InitWithAmplitude(activity);
            VibrationManager.Vibrate(pattern, Arrays.stream(amps.split(",")).mapToInt(Integer::parseInt).toArray(), repeat);
        }
        System.out.println("vibrate vibrator got pattern=" + Arrays.toString(vibrator.getPattern())
                + " amplitudes=" + Arrays.toString(amplitudes()) + " repeat=" + vibrator.getRepeat());

        // stop vibration
        boolean before = vibrator.isVibrating();
        VibrationManager.Stop();
        System.out.println("stop vibrating before Stop=" + before + " after=" + vibrator.isVibrating());

        // the engine writes the player prefs, then the plug-in dumps them
        SharedPreferences.Editor prefs = activity.getSharedPreferences(
                activity.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE).edit();
        // Each entry needs an "=", and the split limit of 2 lets the value itself contain one.
        // ZenLevel=3 matches the integer pattern and goes to putInt, ZenVolume=0.5 needs a dot
        // followed by digits and goes to putFloat, and anything else, such as ZenName=Player, is
        // stored as a string.
        for (String entry : in("entries", "ZenLevel=3,ZenVolume=0.5,ZenName=Player").split(",")) {
            String[] kv = entry.split("=", 2);
            if (kv[1].matches("-?\\d+")) prefs.putInt(kv[0], Integer.parseInt(kv[1]));
            else if (kv[1].matches("-?\\d*\\.\\d+")) prefs.putFloat(kv[0], Float.parseFloat(kv[1]));
            else prefs.putString(kv[0], kv[1]);
        }
        // commit writes the edits before returning, so dumpJson on the next line reads them.
        prefs.commit();
        System.out.println("prefs dumpJson=" + SuperSupportPrefs.dumpJson(activity));

        // platform wrappers
        ComponentDialog dialog = new ComponentDialog(activity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        setLayoutInDisplayCutoutMode(params,
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        noOp();
        String cast;
        // The helper is given a String on purpose; cast records whether it threw.
        try {
            asWindowInsetsAnimationControlListener("text");
            cast = "passed";
        } catch (ClassCastException e) {
            cast = "ClassCastException";
        }
        // == compares identity, printing "dialog's" only when the helper returns the very
        // dispatcher the dialog holds.
        System.out.println("wrappers dispatcher=" + (getOnBackInvokedDispatcher(dialog)
                        == dialog.getOnBackInvokedDispatcher() ? "dialog's" : "other")
                + " mediaSession=" + createMediaSession(activity, "example", null)
                        .getController().getPackageName()
                + " renderNode=" + createRenderNode("example").getClass().getSimpleName()
                + " colorFilter=" + Integer.toHexString(createBlendModeColorFilter(0xff336699, BlendMode.MULTIPLY).getColor())
                + " cutoutMode=" + params.layoutInDisplayCutoutMode
                + " cast(null)=" + asOnBackInvokedCallback(null)
                + " cast(text)=" + cast);

        // Play Games; a Google account on the device is the host's part
        String account = in("account", "");
        // Without -Daccount no Google account exists, so authenticate prints false and the save
        // and load below get the failure code, -1 in PlayGamesManagerTest.
        if (!account.isEmpty()) shadowOf(AccountManager.get(activity)).addAccount(new Account(account, "com.google"));
        PlayGamesManager games = new PlayGamesManager(activity);
        games.authenticate(ok -> System.out.println("signIn authenticate=" + ok));
        shadowOf(getMainLooper()).idle();
        // Each cloud call is idled before the next one, because two saves issued before idling end
        // in a conflict, as PlayGamesManagerTest shows.
        games.saveStringToCloud(in("name", "slot1"), in("data", "level=3"), code -> System.out.println("save code=" + code));
        shadowOf(getMainLooper()).idle();
        games.loadStringFromCloud(in("name", "slot1"), (data, code) -> System.out.println("load data=" + data + " code=" + code));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * /proc/self/maps lists every file mapped into the running JVM, so this is true only once a
     * library with that name has been loaded; where the file cannot be read, the test fails with
     * AssertionError.
     */
    public static boolean platinmodsLoaded() {
        try {
            return new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains("libplatinmods.so");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads a -D property from the JVM that runs the tests, or the fallback when none was given.
     */
    static String in(String key, String fallback) {
        return System.getProperty(key, fallback);
    }

    /** The amplitudes of the vibrator's last waveform, 0-255, -1 for the default one. */
    public static int[] amplitudes() {
        try {
            // Reads the private static segment list of ShadowVibrator by reflection, hence
            // get(null); a shadow without that field fails with AssertionError.
            java.lang.reflect.Field f = ShadowVibrator.class.getDeclaredField("vibrationEffectSegments");
            f.setAccessible(true);
            // Every segment must be a StepSegment. A float amplitude of 0.502 becomes round(128.0)
            // = 128, and any negative value, meaning the default amplitude, becomes -1.
            return ((List<?>) f.get(null)).stream()
                    .mapToDouble(s -> ((StepSegment) s).getAmplitude())
                    .mapToInt(a -> a < 0 ? -1 : (int) Math.round(a * 255)).toArray();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
