package com.cydanix.wowzen;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dumps the game's int, float and string SharedPreferences entries as JSON.
 */
public class SuperSupportPrefs {

    /**
     * Returns JSON: {"keys":[{"k":"name","t":"i|f|s","v":"value"}, ...]}.
     */
    public static String dumpJson(Context ctx) {
        SharedPreferences p = resolvePrefs(ctx);
        JSONArray arr = new JSONArray();
        if (p != null) {
            Map<String, ?> all = p.getAll();
            for (Map.Entry<String, ?> e : all.entrySet()) {
                Object v = e.getValue();
                char t;
                if (v instanceof Integer) t = 'i';
                else if (v instanceof Float) t = 'f';
                else if (v instanceof String) t = 's';
                else continue;
                try {
                    JSONObject o = new JSONObject();
                    o.put("k", e.getKey());
                    o.put("t", String.valueOf(t));
                    o.put("v", String.valueOf(v));
                    arr.put(o);
                } catch (Exception ignore) {}
            }
        }
        try {
            JSONObject out = new JSONObject();
            out.put("keys", arr);
            return out.toString();
        } catch (Exception e) {
            return "{\"keys\":[]}";
        }
    }

    /**
     * Try the package-named ".v2.playerprefs" file first; if it is empty, scan the
     * app's shared_prefs directory for a file holding keys that start with "Zen".
     */
    private static SharedPreferences resolvePrefs(Context ctx) {
        SharedPreferences documented = ctx.getSharedPreferences(
                ctx.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        if (documented != null && !documented.getAll().isEmpty()) return documented;
        try {
            File dir = new File(ctx.getApplicationInfo().dataDir, "shared_prefs");
            File[] list = dir.listFiles();
            if (list != null) {
                for (File f : list) {
                    String name = f.getName();
                    if (!name.endsWith(".xml")) continue;
                    String logical = name.substring(0, name.length() - 4);
                    SharedPreferences candidate = ctx.getSharedPreferences(logical, Context.MODE_PRIVATE);
                    for (String key : candidate.getAll().keySet()) {
                        if (key.startsWith("ZenPlayer.") || key.startsWith("Zen")) return candidate;
                    }
                }
            }
        } catch (Exception ignore) {}
        return documented;
    }
}
