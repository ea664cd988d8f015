// Stand-in for Play Games (play-services-games is not served): only what PlayGamesManager calls.
package com.google.android.gms.games.snapshot;

/**
 * Concrete class here; in Play Games, Snapshot is an interface.
 */
public final class Snapshot {
    public final String name;
    public final boolean fromConflict;
    private final SnapshotContents contents;
    private final SnapshotMetadata metadata;

    public Snapshot(String name, byte[] bytes, long lastModified, boolean fromConflict) {
        this.name = name;
        this.fromConflict = fromConflict;
        contents = new SnapshotContents(bytes);
        metadata = new SnapshotMetadata(lastModified);
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public byte[] bytes() {
        return contents.bytes.clone();
    }
}
