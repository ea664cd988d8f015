/*
 * Exercises PlayGamesManager's sign-in and cloud save and load on one set-up Activity.
 * authenticate, saveStringToCloud and loadStringFromCloud each report through a callback, and the
 * helpers copy that value into result after idling the main looper. Codes seen are 1 for success
 * and -1 before sign-in, when a load also gives null data.
 */
package com.elrifen.playgamesmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PlayGamesManager manager = new PlayGamesManager(activity);
    /**
     * Index 0 takes the sign-in flag, save code or loaded data, and index 1 the load code; load
     * returns this same array, so a later call overwrites what an earlier one returned.
     */
    private final Object[] result = new Object[2];

    private Object authenticate() {
        manager.authenticate(ok -> result[0] = ok);
        // Idling runs the posted callback; without it result[0] would still hold the previous
        // value.
        shadowOf(getMainLooper()).idle();
        return result[0];
    }

    private void signIn() {
        // A com.google account must exist before authenticating; without one authenticate gives
        // false, as the first test checks.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
        assertEquals(true, authenticate());
    }

    private Object save(String name, String data) {
        manager.saveStringToCloud(name, data, code -> result[0] = code);
        shadowOf(getMainLooper()).idle();
        return result[0];
    }

    private Object[] load(String name) {
        manager.loadStringFromCloud(name, (data, code) -> { result[0] = data; result[1] = code; });
        shadowOf(getMainLooper()).idle();
        return result;
    }

    @Test
    public void signsInOnlyWithGoogleAccount() {
        // assertEquals compares boxed values, so null from a callback that never ran fails as well
        // as true does.
        assertEquals(false, authenticate());
        signIn();
    }

    @Test
    public void savedStringLoadsBack() {
        signIn();
        assertEquals(1, save("slot", "level=3"));
        assertArrayEquals(new Object[] {"level=3", 1}, load("slot"));
    }

    @Test
    public void failsBeforeSignIn() {
        assertEquals(-1, save("early", "x"));
        // Both calls run before any sign-in, and load reports null data together with the save's
        // failure code.
        assertArrayEquals(new Object[] {null, -1}, load("early"));
    }

    @Test
    public void conflictLoadsNewerSideAndSaveResolvesIt() {
        signIn();
        // both saves open the snapshot before either commits: the second commit is a conflict
        manager.saveStringToCloud("race", "first", code -> { });
        manager.saveStringToCloud("race", "second", code -> { });
        shadowOf(getMainLooper()).idle();
        // The second commit was kept as a conflict, and load comes back with the newer side,
        // "second", and code 1.
        assertArrayEquals(new Object[] {"second", 1}, load("race"));
        // This save runs after idling, so it opens without overlap and its commit replaces the
        // conflict; "third" then loads plainly.
        assertEquals(1, save("race", "third"));
        assertArrayEquals(new Object[] {"third", 1}, load("race"));
    }
}
