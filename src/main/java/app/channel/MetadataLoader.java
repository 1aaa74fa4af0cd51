/*
 * Adapts a read of a VideoSession through an EditHandler into a no-argument function that returns
 * the read result. If the read throws, it releases and clears the session's MediaMetadataRetriever
 * and empties its frame times, so the session holds no released retriever. It then rethrows the
 * original exception unchanged.
 */
package app.channel;

import android.media.MediaMetadataRetriever;

import camera.EditHandler;
import kotlin.jvm.functions.Function0;

public final class MetadataLoader implements Function0 {
    public final EditHandler source;
    public final VideoSession holder;

    public MetadataLoader(EditHandler source, VideoSession holder) {
        this.source = source;
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        try {
            return source.read(holder);
        } catch (Exception error) {
            MediaMetadataRetriever retriever = holder.retriever;
            if (retriever != null) {
                // An IOException from release is ignored so the read's own exception is what
                // propagates.
                try { retriever.release(); } catch (java.io.IOException ignored) { }
            }
            holder.retriever = null;
            holder.frameTimes = new long[0];
            // Lets a checked exception leave invoke(), which declares none, without wrapping it.
            throw sneakyThrow(error);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception object is thrown as is.
        throw (T) thrown;
    }
}
