/*
 * Wraps Google Play Games sign-in and saved-game snapshots for one Activity, offering asynchronous
 * calls that report back through small callback interfaces. The constructor initializes the Play
 * Games SDK, so an instance must exist before authenticate, saveStringToCloud or
 * loadStringFromCloud are called, and each client is looked up fresh from the stored activity.
 * Saves and loads open a named snapshot, creating it if absent, and settle a reported conflict by
 * keeping whichever side was modified later. The chosen snapshot then goes to a private helper
 * that writes and commits it, or reads and discards it. Results come back as 1 for success or -1
 * for failure, with null data on a failed load.
 */
package com.elrifen.playgamesmanager;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

import java.io.IOException;

public class PlayGamesManager {
    private static final String TAG = "GooglePlayGamesManager";
    /**
     * Passed to SDK initialization and to every PlayGames client lookup in this class.
     */
    private final Activity activity;
    private static final int RC_SAVED_GAMES = 9009;

    /**
     * Initialization runs once per construction, before any sign-in or snapshot call can use the
     * SDK.
     */
    public PlayGamesManager(Activity activity) {
        this.activity = activity;
        Log.d(TAG, "Initializing PlayGamesSdk");
        PlayGamesSdk.initialize(activity);
    }

    public void authenticate(AuthenticationCallback callback) {
        // A cached sign-in is checked first, and an explicit signIn() is tried only when that
        // check succeeds without reporting authenticated; a failed check reports false.
        PlayGames.getGamesSignInClient(activity).isAuthenticated()
                .addOnCompleteListener(task -> {
                    // The result is read only after isSuccessful is true, because reading the
                    // result of a failed task throws instead of returning.
                    if (task.isSuccessful() && task.getResult().isAuthenticated()) {
                        Log.d(TAG, "Already authenticated");
                        callback.onAuthenticationComplete(true);
                    } else if (task.isSuccessful()) {
                        Log.d(TAG, "Not authenticated, attempting silent sign-in");
                        // Runs only when the cached check itself succeeded, so the user can be
                        // prompted at most once per authenticate call.
                        PlayGames.getGamesSignInClient(activity).signIn()
                                .addOnCompleteListener(signInTask -> {
                                    // A task that completes without an authenticated result, or
                                    // one that fails outright, both report false here.
                                    if (signInTask.isSuccessful() && signInTask.getResult().isAuthenticated()) {
                                        Log.d(TAG, "Silent sign-in successful");
                                        callback.onAuthenticationComplete(true);
                                    } else {
                                        Log.d(TAG, "Silent sign-in failed");
                                        callback.onAuthenticationComplete(false);
                                    }
                                });
                    }
                })
                .addOnFailureListener(e -> {
                    Log.e(TAG, "Error cloud sign in", e);
                    callback.onAuthenticationComplete(false);
                });
    }

    public void saveStringToCloud(String fileName, String dataString, CloudSaveCallback callback) {
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(activity);
        // Passing true creates the snapshot if no file with this name exists yet, so a first save
        // never fails just for lack of an existing file.
        snapshotsClient.open(fileName, true)
                .addOnSuccessListener(dataOrConflict -> {
                    if (dataOrConflict.isConflict()) {
                        try {
                            Snapshot conflictingSnapshot = dataOrConflict.getConflict().getConflictingSnapshot();
                            Snapshot resolvedSnapshot = dataOrConflict.getConflict().getSnapshot();
                            // Strictly newer wins, so on equal timestamps the base snapshot is
                            // kept; for example conflicting 2000 against base 1000 picks the
                            // conflicting one.
                            if (conflictingSnapshot.getMetadata().getLastModifiedTimestamp() > resolvedSnapshot.getMetadata().getLastModifiedTimestamp()) {
                                resolvedSnapshot = conflictingSnapshot;
                            }
                            // The snapshot that was not chosen is closed without committing,
                            // leaving only the winner open for saveSnapshot to commit.
                            snapshotsClient.discardAndClose(resolvedSnapshot == conflictingSnapshot
                                    ? dataOrConflict.getConflict().getSnapshot() : conflictingSnapshot);
                            saveSnapshot(resolvedSnapshot, dataString, callback);
                        } catch (Exception e) {
                            Log.e(TAG, "Error processing conflict data", e);
                            // Reports failure for any exception raised while reading conflict
                            // metadata or handing off the winner.
                            callback.onCloudSaveComplete(-1);
                        }
                    } else {
                        Snapshot snapshot = dataOrConflict.getData();
                        saveSnapshot(snapshot, dataString, callback);
                    }
                })
                .addOnFailureListener(e -> {
                    Log.d(TAG, "Couldn't connect play games", e);
                    callback.onCloudSaveComplete(-1);
                });
    }

    private void saveSnapshot(Snapshot snapshot, String dataString, CloudSaveCallback callback) {
        try {
            SnapshotContents contents = snapshot.getSnapshotContents();
            // String.getBytes uses the platform default charset, and loadSnapshotData decodes with
            // the default charset as well.
            contents.writeBytes(dataString.getBytes());
            SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                    .setDescription("Saved game data")
                    .build();
            SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(activity);
            // The callback fires only after the commit task finishes, on the task's listener
            // thread, which is the main thread because no executor is given.
            snapshotsClient.commitAndClose(snapshot, metadataChange)
                    .addOnSuccessListener(metadata -> callback.onCloudSaveComplete(1))
                    .addOnFailureListener(e -> {
                        Log.d(TAG, "Couldn't commit and close snapshot", e);
                        callback.onCloudSaveComplete(-1);
                    });
        } catch (Exception e) {
            Log.d(TAG, "Couldn't write to snapshot", e);
            callback.onCloudSaveComplete(-1);
        }
    }

    public void loadStringFromCloud(String fileName, CloudLoadCallback callback) {
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(activity);
        // Uses the same open and conflict rule as saveStringToCloud, but the winner is read rather
        // than overwritten.
        snapshotsClient.open(fileName, true)
                .addOnSuccessListener(dataOrConflict -> {
                    if (dataOrConflict.isConflict()) {
                        try {
                            Snapshot conflictingSnapshot = dataOrConflict.getConflict().getConflictingSnapshot();
                            Snapshot resolvedSnapshot = dataOrConflict.getConflict().getSnapshot();
                            if (conflictingSnapshot.getMetadata().getLastModifiedTimestamp() > resolvedSnapshot.getMetadata().getLastModifiedTimestamp()) {
                                resolvedSnapshot = conflictingSnapshot;
                            }
                            snapshotsClient.discardAndClose(resolvedSnapshot == conflictingSnapshot
                                    ? dataOrConflict.getConflict().getSnapshot() : conflictingSnapshot);
                            loadSnapshotData(resolvedSnapshot, callback);
                        } catch (Exception e) {
                            Log.e(TAG, "Error processing conflict data", e);
                            callback.onCloudLoadComplete(null, -1);
                        }
                    } else {
                        Snapshot snapshot = dataOrConflict.getData();
                        loadSnapshotData(snapshot, callback);
                    }
                })
                .addOnFailureListener(e -> {
                    Log.d(TAG, "Couldn't connect play games", e);
                    callback.onCloudLoadComplete(null, -1);
                });
    }

    private void loadSnapshotData(Snapshot snapshot, CloudLoadCallback callback) {
        try {
            // Reads the entire contents into memory, so a large snapshot costs one full-size byte
            // array.
            byte[] bytes = snapshot.getSnapshotContents().readFully();
            String dataString = new String(bytes);
            // The callback runs before the finally block, so the snapshot is still open while the
            // caller handles the data.
            callback.onCloudLoadComplete(dataString, 1);
        } catch (IOException e) {
            Log.d(TAG, "Couldn't read snapshot data", e);
            callback.onCloudLoadComplete(null, -1);
        } finally {
            // Runs on both paths, closing the snapshot without committing, so a load never changes
            // stored data.
            PlayGames.getSnapshotsClient(activity).discardAndClose(snapshot);
        }
    }

    public interface AuthenticationCallback {
        void onAuthenticationComplete(boolean success);
    }

    public interface CloudSaveCallback {
        /**
         * Receives 1 once the commit succeeds and -1 for any open, write or commit failure.
         */
        void onCloudSaveComplete(int responseCode);
    }

    public interface CloudLoadCallback {
        /**
         * dataString is null whenever responseCode is -1.
         */
        void onCloudLoadComplete(String dataString, int responseCode);
    }
}
