package segments;

/** Stand-in for Media3's SubtitleExtractor.Sample. */
public class EncodedSample {
    public final long timeUs;

    /**
     * Drops data, unlike Media3's Sample, which keeps the bytes.
     */
    public EncodedSample(long timeUs, byte[] data) {
        this.timeUs = timeUs;
    }
}
