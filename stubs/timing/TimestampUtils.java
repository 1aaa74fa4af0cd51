package timing;

import media.SampleData;

/** Stand-in for Media3's CeaUtil. */
public final class TimestampUtils {
    /**
     * Writes nothing, unlike Media3's CeaUtil.
     */
    public static void output(long timeUs, SampleData data, Object[] outputs) {
    }

    public static void outputEach(long timeUs, SampleData data, Object[] outputs) {
    }
}
