package segments;

/** Stand-in for Media3's SubtitleExtractor.Sample. */
public class EncodedSample {
    public final long timeUs;
    public final byte[] data;

    public EncodedSample(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }
}
