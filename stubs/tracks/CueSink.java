package tracks;

import segments.TimedCues;

/** Stand-in for a Media3 consumer of CuesWithTiming. */
public interface CueSink {
    void onCues(TimedCues cues);
}
