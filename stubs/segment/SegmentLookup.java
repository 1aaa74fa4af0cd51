package segment;

/** Stand-in for Media3's DashSegmentIndex. */
public interface SegmentLookup {
    long firstSegment();

    long firstAvailableSegment(long periodDurationUs, long nowUs);

    long segmentCount(long periodDurationUs);

    long availableSegmentCount(long periodDurationUs, long nowUs);

    long nextAvailableTimeUs(long periodDurationUs, long nowUs);

    long segmentTimeUs(long segmentNum);

    long segmentDurationUs(long segmentNum, long periodDurationUs);

    long segmentAt(long timeUs, long periodDurationUs);

    Object segmentUri(long segmentNum);

    boolean isExplicit();
}
