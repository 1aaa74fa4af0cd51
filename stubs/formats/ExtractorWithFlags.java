package formats;

import extractor.MediaExtractor;

/** Stand-in for a Media3 extractor built with flags (type only). */
public class ExtractorWithFlags implements MediaExtractor {
    public ExtractorWithFlags(int flags) {
    }
}
