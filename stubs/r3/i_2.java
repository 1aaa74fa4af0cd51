package r3;

/** Stand-in for Media3's SubtitleInputBuffer. */
public class i_2 extends v1.e_2 {
    public i_2(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
