// Stand-in for Play Games (play-services-games is not served): only what PlayGamesManager calls.
// Snapshots are kept in the process by name, each commit stamped with a strictly increasing time.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds snapshots in static maps shared by all clients in the process and makes conflicts itself
 * from local commit times, unlike Play Games, which stores snapshots on its servers and reports
 * conflicts from commits made elsewhere.
 */
public final class SnapshotsClient {
    private static final Map<String, Snapshot> stored = new HashMap<>();
    private static final Map<String, Snapshot> conflicts = new HashMap<>();
    private static long clock;
    private final Context context;

    SnapshotsClient(Context context) {
        this.context = context;
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound) {
        if (!GamesSignInClient.isSignedIn(context)) return Tasks.forException(new IllegalStateException("not signed in"));
        Snapshot s = stored.get(name);
        if (s == null && !createIfNotFound) return Tasks.forException(new IOException("no snapshot " + name));
        byte[] bytes = s == null ? new byte[0] : s.bytes();
        long time = s == null ? 0 : s.getMetadata().getLastModifiedTimestamp();
        Snapshot later = conflicts.get(name);
        if (later == null) return Tasks.forResult(new DataOrConflict<>(new Snapshot(name, bytes, time, false), null));
        return Tasks.forResult(new DataOrConflict<>(null, new SnapshotConflict(new Snapshot(name, bytes, time, true),
                new Snapshot(name, later.bytes(), later.getMetadata().getLastModifiedTimestamp(), true))));
    }

    // A snapshot opened before the stored one's last commit is kept as a conflict, unless it came from one.
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        if (!GamesSignInClient.isSignedIn(context)) return Tasks.forException(new IllegalStateException("not signed in"));
        clock = Math.max(clock + 1, System.currentTimeMillis());
        Snapshot committed = new Snapshot(snapshot.name, snapshot.bytes(), clock, false);
        Snapshot s = stored.get(snapshot.name);
        if (!snapshot.fromConflict && s != null
                && snapshot.getMetadata().getLastModifiedTimestamp() < s.getMetadata().getLastModifiedTimestamp()) {
            conflicts.put(snapshot.name, committed);
        } else {
            stored.put(snapshot.name, committed);
            conflicts.remove(snapshot.name);
        }
        return Tasks.forResult(committed.getMetadata());
    }

    // Opened snapshots here are copies, so closing one unchanged only drops it.
    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Tasks.forResult(null);
    }

    public static final class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return conflict;
        }
    }

    public static final class SnapshotConflict {
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;

        SnapshotConflict(Snapshot snapshot, Snapshot conflictingSnapshot) {
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }
    }
}
