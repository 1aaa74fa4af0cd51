package codec;

import android.os.Bundle;

import decoder.SampleCrypto;

/** Stand-in for Media3's MediaCodecBufferEnqueuer. */
public interface BufferQueue {
    /**
     * Unlike Media3's enqueuer, takes no buffer offset argument.
     */
    void queueInputBuffer(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(int index, SampleCrypto crypto, long presentationTimeUs, int flags);

    void setParameters(Bundle parameters);

    void flush();

    void start();

    void shutdown();

    void drain();
}
