package media;

/** Stand-in for Media3's TrackGroup. */
public class TrackSet {
}
