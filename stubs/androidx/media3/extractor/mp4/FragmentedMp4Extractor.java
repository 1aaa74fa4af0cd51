package androidx.media3.extractor.mp4;

/** Stand-in for Media3's FragmentedMp4Extractor: its caption track outputs. */
public class FragmentedMp4Extractor {
    public Object[] outputs;
}
