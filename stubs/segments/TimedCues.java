package segments;

import com.google.common.collect.ImmutableList;

/** Stand-in for Media3's CuesWithTiming. */
public class TimedCues {
    public final ImmutableList<Object> cues;
    public final long startTimeUs;
    public final long durationUs;
    public final long endTimeUs;

    public TimedCues(ImmutableList<Object> cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        // Sums even unset times, while Media3 leaves the end unset then.
        this.endTimeUs = startTimeUs + durationUs;
    }
}
