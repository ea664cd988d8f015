// Stand-in for Play Games (play-services-games is not served): only what PlayGamesManager calls.
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadata {
    private final long lastModified;

    SnapshotMetadata(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getLastModifiedTimestamp() {
        return lastModified;
    }
}
