package androidx.media3.extractor.text;

import androidx.media3.decoder.DecoderInputBuffer;

/** Stand-in for Media3's SubtitleInputBuffer. */
public class SubtitleInputBuffer extends DecoderInputBuffer {
    /**
     * The DecoderInputBuffer stub ignores this mode, unlike Media3, which keeps it for replacing a
     * too-small data buffer.
     */
    public SubtitleInputBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
