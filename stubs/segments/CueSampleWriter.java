package segments;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Media3's SubtitleExtractor: queued cue samples and the output they are written to. */
public abstract class CueSampleWriter {
    public final List<EncodedSample> pendingSamples = new ArrayList<>();
    // C.TIME_UNSET until a seek sets the output start.
    public long outputStartUs = -9223372036854775807L;

    public abstract void output(EncodedSample sample);
}
