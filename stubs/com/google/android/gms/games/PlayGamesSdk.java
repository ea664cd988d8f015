// Stand-in for Play Games (play-services-games is not served): only what PlayGamesManager calls.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
