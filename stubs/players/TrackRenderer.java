package players;

/** Stand-in for Media3's FragmentedMp4Extractor: its caption track outputs. */
public class TrackRenderer {
    public Object[] outputs;
}
