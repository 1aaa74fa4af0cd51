package androidx.media3.extractor.text;

/** Stand-in for Media3's Subtitle. */
public interface Subtitle {
}
