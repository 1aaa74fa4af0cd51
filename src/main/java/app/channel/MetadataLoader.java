package app.channel;

import android.media.MediaMetadataRetriever;

import media.VideoMetadataReader;

/**
 * On any read failure, releases the holder's retriever and empties frameTimes before rethrowing
 * the original exception.
 */
public final class MetadataLoader implements r9.a_2 {
    public final VideoMetadataReader source;
    public final VideoSession holder;

    public MetadataLoader(VideoMetadataReader source, VideoSession holder) {
        this.source = source;
        this.holder = holder;
    }

    @Override
    public Object h() {
        try {
            return source.read(holder);
        } catch (Exception error) {
            MediaMetadataRetriever retriever = holder.retriever;
            if (retriever != null) {
                retriever.release();
            }
            holder.retriever = null;
            holder.frameTimes = new long[0];
            // Lets a checked exception leave h(), which declares none, without wrapping it.
            throw sneakyThrow(error);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
