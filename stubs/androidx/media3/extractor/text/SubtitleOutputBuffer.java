package androidx.media3.extractor.text;

import java.util.function.Consumer;

/** Stand-in for Media3's SubtitleOutputBuffer: a decoded subtitle handed back to its owner on release. */
public class SubtitleOutputBuffer {
    public int flags;
    public long R;
    public Subtitle T;
    public long U;
    public Consumer W;

    public final void a(int flag) {
        this.flags |= flag;
    }

    public void e() {
        this.flags = 0;
        this.T = null;
    }

    public void release() {
        this.W.accept(this);
    }
}
