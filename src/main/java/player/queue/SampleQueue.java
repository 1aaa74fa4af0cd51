/*
 * Implements SubtitleDecoder with a fixed pool of ten input samples and two output buffers,
 * leaving the decoding itself to subclasses through prepareSample, isReady and createOutput. A
 * caller takes a free sample with e, fills it and returns it with a, which queues it in time
 * order. c advances the playback position, and d hands out an output buffer for the first sample
 * that is due. Samples go back into freeSamples after use, after being dropped, or on flush.
 */
package player.queue;

import app.bridge.MultiChannelHandler;

import java.util.ArrayDeque;
import java.util.PriorityQueue;
import androidx.media3.extractor.text.SubtitleInputBuffer;
import androidx.media3.extractor.text.SubtitleOutputBuffer;
import androidx.media3.extractor.text.SubtitleDecoder;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.extractor.text.Subtitle;



public abstract class SampleQueue implements SubtitleDecoder {
    public final ArrayDeque freeSamples = new ArrayDeque();
    /**
     * Output buffers are taken from outputBuffers only in d, and d returns null while this deque
     * is empty.
     */
    public final ArrayDeque outputBuffers;
    public final PriorityQueue pendingSamples;
    // Samples before this time are dropped; the sentinel means no start time is set.
    public long startTime = -9223372036854775807L;
    public TimedSample current;
    /**
     * position is the time set by c, and d holds back any sample whose V is later. nextSequence
     * numbers accepted samples so that samples with equal times keep their arrival order in
     * pendingSamples.
     */
    public long position;
    public long nextSequence;

    public SampleQueue() {
        // The pool size is fixed here, so e returns null once all ten samples are queued or held
        // without being recycled.
        for (int i = 0; i < 10; i++) {
            this.freeSamples.add(new TimedSample(1));
        }
        this.outputBuffers = new ArrayDeque();
        for (int i = 0; i < 2; i++) {
            MultiChannelHandler owner = new MultiChannelHandler(21, this);
            SubtitleOutputBuffer buffer = new SubtitleOutputBuffer();
            buffer.W = owner;
            this.outputBuffers.add(buffer);
        }
        this.pendingSamples = new PriorityQueue();
    }

    public abstract Subtitle createOutput();

    public abstract boolean isReady();

    public abstract void prepareSample(TimedSample sample);

    @Override
    public final void a(SubtitleInputBuffer inputBuffer) {
        // a accepts only the sample last handed out by e, and anything else fails checkArgument. A
        // sample earlier than startTime goes through its e call and back to the pool. For example,
        // with startTime 1000 a sample at 500 is dropped, while one at 1000 or one flagged by d(4)
        // is queued.
        com.google.common.base.Preconditions.checkArgument(inputBuffer == this.current);
        TimedSample sample = (TimedSample) inputBuffer;
        if (sample.d(4) || sample.V == Long.MIN_VALUE || this.startTime == -9223372036854775807L || sample.V >= this.startTime) {
            sample.sequence = this.nextSequence;
            this.nextSequence++;
            this.pendingSamples.add(sample);
        } else {
            sample.e();
            this.freeSamples.add(sample);
        }
        this.current = null;
    }

    @Override
    public final void b(long time) {
        // b only records the cutoff, and samples already queued are not filtered again.
        this.startTime = time;
    }

    @Override
    public final void c(long time) {
        this.position = time;
    }

    @Override
    public final Object e() {
        // e refuses a second call while a sample is out, so each e must be followed by a before
        // the next e. An empty pool yields null rather than an exception.
        com.google.common.base.Preconditions.checkState(this.current == null);
        if (this.freeSamples.isEmpty()) {
            return null;
        }
        this.current = (TimedSample) this.freeSamples.pollFirst();
        return this.current;
    }

    @Override
    public void release() {
    }

    @Override
    public void flush() {
        // flush resets the sequence numbering and position and returns every queued or in-progress
        // sample to the pool, but it leaves startTime and the output buffers unchanged.
        this.nextSequence = 0;
        this.position = 0;
        while (!this.pendingSamples.isEmpty()) {
            DecoderInputBuffer sample = (TimedSample) this.pendingSamples.poll();
            sample.e();
            this.freeSamples.add(sample);
        }
        DecoderInputBuffer pending = this.current;
        if (pending != null) {
            pending.e();
            this.freeSamples.add(pending);
            this.current = null;
        }
    }

    @Override
    public SubtitleOutputBuffer d() {
        if (this.outputBuffers.isEmpty()) {
            return null;
        }
        // Samples that the subclass does not make ready are recycled and the loop moves on to the
        // next due sample, so one call may consume several samples and still return null.
        while (!this.pendingSamples.isEmpty()) {
            DecoderInputBuffer head = (TimedSample) this.pendingSamples.peek();
            // The queue is consumed in time order, so a head later than position means no sample
            // is due yet.
            if (head.V > this.position) {
                return null;
            }
            TimedSample sample = (TimedSample) this.pendingSamples.poll();
            if (sample.d(4)) {
                // A sample flagged by d(4) produces an output buffer marked with a(4) and no
                // subtitle. Because TimedSample sorts such samples after all others, this happens
                // only once the earlier samples have been consumed.
                SubtitleOutputBuffer buffer = (SubtitleOutputBuffer) this.outputBuffers.pollFirst();
                buffer.a(4);
                sample.e();
                this.freeSamples.add(sample);
                return buffer;
            }
            prepareSample(sample);
            if (isReady()) {
                Subtitle output = createOutput();
                SubtitleOutputBuffer buffer = (SubtitleOutputBuffer) this.outputBuffers.pollFirst();
                long time = sample.V;
                buffer.R = time;
                buffer.T = output;
                buffer.U = time;
                sample.e();
                this.freeSamples.add(sample);
                return buffer;
            }
            sample.e();
            this.freeSamples.add(sample);
        }
        return null;
    }
}
