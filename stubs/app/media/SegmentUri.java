package app.media;

/** Stand-in for Media3's RangedUri. */
public class SegmentUri {
}
