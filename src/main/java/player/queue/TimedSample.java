/*
 * Input sample used by SampleQueue, ordered so that its PriorityQueue yields the earliest sample
 * first.
 */
package player.queue;

import androidx.media3.extractor.text.SubtitleInputBuffer;


public final class TimedSample extends SubtitleInputBuffer implements Comparable {
    public long sequence;

    @Override
    public final int compareTo(Object obj) {
        TimedSample other = (TimedSample) obj;
        // Samples flagged by d(4) sort after all others, and the rest are ordered by V, then by
        // sequence. For example, V 100 comes before V 200, and two samples at V 100 keep the order
        // in which they were accepted.
        if (d(4) != other.d(4)) {
            return d(4) ? 1 : -1;
        }
        long diff = this.V - other.V;
        if (diff == 0) {
            diff = this.sequence - other.sequence;
            if (diff == 0) {
                return 0;
            }
        }
        return diff > 0 ? 1 : -1;
    }

    public TimedSample(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
