package extractor;

/** Stand-in for Media3's Extractor (type only). */
public interface MediaExtractor {
}
