package v1;

/** Stand-in for Media3's DecoderInputBuffer: a sample's time and flags (4 = end of stream). */
public class e_2 {
    public int flags;
    public long V;

    public e_2(int bufferReplacementMode) {
    }

    public final boolean d(int flag) {
        return (this.flags & flag) == flag;
    }

    public void e() {
        this.flags = 0;
    }
}
