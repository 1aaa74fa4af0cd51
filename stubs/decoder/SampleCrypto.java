package decoder;

import android.media.MediaCodec;

/** Stand-in for Media3's CryptoInfo. */
public class SampleCrypto {
    public final MediaCodec.CryptoInfo platformInfo = new MediaCodec.CryptoInfo();
}
