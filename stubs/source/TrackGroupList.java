package source;

import media.TrackSet;

/** Stand-in for Media3's TrackGroupArray. */
public class TrackGroupList {
    public final int length;
    private final TrackSet[] trackGroups;

    public TrackGroupList(TrackSet[] trackGroups) {
        // Keeps the array uncopied, while Media3 copies it.
        this.trackGroups = trackGroups;
        this.length = trackGroups.length;
    }

    public TrackSet get(int index) {
        return trackGroups[index];
    }
}
