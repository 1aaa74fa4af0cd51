package androidx.media3.decoder;

/** Stand-in for Media3's DecoderInputBuffer: a sample's time and flags (4 = end of stream). */
public class DecoderInputBuffer {
    public int flags;
    public long V;

    public DecoderInputBuffer(int bufferReplacementMode) {
    }

    public final boolean d(int flag) {
        return (this.flags & flag) == flag;
    }

    public void e() {
        this.flags = 0;
    }
}
