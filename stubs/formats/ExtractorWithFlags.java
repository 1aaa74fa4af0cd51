package formats;

import extractor.MediaExtractor;

/** Stand-in for a Media3 extractor built with flags: a plain holder. */
public class ExtractorWithFlags implements MediaExtractor {
    public final int flags;

    public ExtractorWithFlags(int flags) {
        this.flags = flags;
    }
}
