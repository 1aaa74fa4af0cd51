/*
 * Fields only; Media3's HlsMediaPeriod has methods too.
 */
package hls;

import source.TrackGroupList;

/** Stand-in for Media3's HlsMediaPeriod. */
public class StreamingPeriod {
    /** Stand-in for MediaPeriod.Callback. */
    public interface Callback {
        void onPrepared(StreamingPeriod period);

        void onContinueLoadingRequested(StreamingPeriod period);
    }

    public int pendingPrepareCount;
    public SampleStreamHolder[] wrappers;
    public TrackGroupList trackGroups;
    public Callback callback;
}
