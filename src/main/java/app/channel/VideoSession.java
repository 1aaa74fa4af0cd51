/*
 * Holds the state of one opened video: its path, a retriever, the frame timestamps (empty until
 * set) and a released flag.
 */
package app.channel;

import android.media.MediaMetadataRetriever;

public final class VideoSession {
    public final String path;

    public MediaMetadataRetriever retriever;

    public long[] frameTimes;

    /**
     * Volatile so a release made on one thread is seen by readers on other threads.
     */
    public volatile boolean released;

    public VideoSession(String path) {
        this.path = path;
        frameTimes = new long[0];
    }
}
