// Stand-in for Play Games (play-services-games is not served): only what PlayGamesManager calls.
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        check();
        return new GamesSignInClient(activity);
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        check();
        return new SnapshotsClient(activity);
    }

    private static void check() {
        if (!PlayGamesSdk.initialized) throw new IllegalStateException("PlayGamesSdk.initialize was not called");
    }
}
