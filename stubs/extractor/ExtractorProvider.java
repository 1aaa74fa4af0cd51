package extractor;

/** Stand-in for Media3's ExtractorsFactory. */
public interface ExtractorProvider {
    MediaExtractor[] createExtractors();
}
