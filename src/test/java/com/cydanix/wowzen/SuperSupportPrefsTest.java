/*
 * Checks SuperSupportPrefs.dumpJson against SharedPreferences the test writes, covering which file
 * it reads and which value types it keeps. entries turns the JSON into a sorted map of key to
 * "type:value", so comparisons ignore the order of the keys array.
 */
package com.cydanix.wowzen;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SuperSupportPrefsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private SharedPreferences.Editor prefs(String name) {
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
    }

    /**
     * Each element of keys is an object with k, t and v; getString also renders a numeric v as
     * text, so the map holds strings either way.
     */
    private static Map<String, String> entries(String json) throws Exception {
        JSONArray keys = new JSONObject(json).getJSONArray("keys");
        Map<String, String> out = new TreeMap<>();
        for (int i = 0; i < keys.length(); i++) {
            JSONObject o = keys.getJSONObject(i);
            out.put(o.getString("k"), o.getString("t") + ":" + o.getString("v"));
        }
        return out;
    }

    @Test
    public void dumpsIntFloatAndStringOfPlayerPrefs() throws Exception {
        // The preferences file name is built from the package, so this assert makes a different
        // package fail here rather than as an empty dump.
        assertEquals("com.cydanix.wowzen", ctx.getPackageName());
        prefs("com.cydanix.wowzen.v2.playerprefs").putInt("level", 7).putFloat("volume", 0.5f)
                .putString("name", "Ann").putBoolean("muted", true).putLong("seen", 9L)
                .putStringSet("tags", Collections.singleton("a")).commit();
        // The boolean, long and string set written above are absent here, so the dump must leave
        // them out and emit only the types i, f and s.
        Map<String, String> want = new TreeMap<>();
        want.put("level", "i:7");
        want.put("volume", "f:0.5");
        want.put("name", "s:Ann");
        assertEquals(want, entries(SuperSupportPrefs.dumpJson(ctx)));
    }

    @Test
    public void fallsBackToPrefsFileWithZenKeys() throws Exception {
        prefs("other").putInt("score", 1).commit();
        prefs("game").putInt("ZenScore", 5).commit();
        // score in other has no Zen prefix, so only the entry from the game file may appear.
        assertEquals(Collections.singletonMap("ZenScore", "i:5"), entries(SuperSupportPrefs.dumpJson(ctx)));
    }

    @Test
    public void emptyKeysWhenNothingSaved() {
        prefs("other").putInt("score", 1).commit();
        // The whole string is compared, so the output must have exactly this form, with no spaces.
        assertEquals("{\"keys\":[]}", SuperSupportPrefs.dumpJson(ctx));
    }
}
