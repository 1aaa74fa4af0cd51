package recording;

/** Keeps the end point of the current recording segment and the generation it belongs to. */
public final class SegmentRecorder {
    /** Null when the segment has no end point. */
    public Long endMs;
    public long generation;

    public void setEnd(Long endMs, long generation) {
        this.endMs = endMs;
        this.generation = generation;
    }
}
