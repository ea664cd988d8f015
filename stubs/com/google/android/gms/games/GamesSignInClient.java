// Stand-in for Play Games (play-services-games is not served): only what PlayGamesManager calls.
// Signs in when the device has a Google account; the sign-in lasts for the application's process.
package com.google.android.gms.games;

import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GamesSignInClient {
    private static Context signedIn;
    private final Context app;

    GamesSignInClient(Context context) {
        app = context.getApplicationContext();
    }

    static boolean isSignedIn(Context context) {
        return signedIn != null && signedIn == context.getApplicationContext();
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(isSignedIn(app)));
    }

    public Task<AuthenticationResult> signIn() {
        boolean ok = AccountManager.get(app).getAccountsByType("com.google").length > 0;
        signedIn = ok ? app : null;
        return Tasks.forResult(new AuthenticationResult(ok));
    }
}
