/*
 * Tests SampleQueue through a Captions subclass that creates empty Subtitle outputs, skips sample
 * preparation and lets a test switch isReady. Samples carry a time and flags, and flag 4 marks end
 * of stream. The queue is expected to hand samples out in time order once due, recycle released
 * output buffers and return samples to freeSamples, which holds 10 when none are in use.
 */
package player.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import androidx.media3.extractor.text.SubtitleOutputBuffer;
import androidx.media3.extractor.text.Subtitle;

public class SampleQueueTest {
  private static class Captions extends SampleQueue {
    boolean ready = true;

    @Override
    public Subtitle createOutput() {
      return new Subtitle() {};
    }

    @Override
    public boolean isReady() {
      return ready;
    }

    @Override
    public void prepareSample(TimedSample sample) {}
  }

  private static void queue(SampleQueue q, long timeUs, int flags) {
    TimedSample sample = (TimedSample) q.e();
    sample.V = timeUs;
    sample.flags = flags;
    q.a(sample);
  }

  @Test
  public void outputsDueSamplesAndReusesReleasedBuffers() {
    Captions q = new Captions();
    q.b(1000);
    queue(q, 500, 0); // before the start time: dropped
    queue(q, 1500, 0);
    queue(q, 2500, 0);
    queue(q, 0, 4); // end of stream
    q.c(2000);
    SubtitleOutputBuffer first = q.d();
    assertEquals(1500, first.R);
    assertNotNull(first.T);
    assertNull(q.d()); // 2500 is after the position
    q.c(3000);
    assertEquals(2500, q.d().R);
    assertNull(q.d()); // both output buffers are out
    // Releasing the first buffer puts it back in outputBuffers, which is what lets the
    // end-of-stream output through.
    first.release();
    assertEquals(1, q.outputBuffers.size());
    assertNull(first.T);
    SubtitleOutputBuffer end = q.d();
    assertEquals(4, end.flags);
    assertNull(end.T);
    assertEquals(10, q.freeSamples.size());
  }

  @Test
  public void samplesQueuedOutOfOrderComeOutInTimeOrder() {
    Captions q = new Captions();
    queue(q, 3000, 0);
    queue(q, 1000, 0);
    q.c(2000);
    assertEquals(1000, q.d().R);
    assertNull(q.d());
  }

  @Test
  public void notReadySamplesFlushAndMisuse() {
    Captions q = new Captions();
    // While isReady is false, a due sample yields no output but still goes back to freeSamples.
    q.ready = false;
    queue(q, 100, 0);
    q.c(200);
    assertNull(q.d());
    assertEquals(10, q.freeSamples.size());

    queue(q, 300, 0);
    q.e();
    // flush empties pendingSamples and returns both the queued sample and the one taken but never
    // queued to freeSamples. It also resets position to 0.
    q.flush();
    assertEquals(0, q.pendingSamples.size());
    assertEquals(10, q.freeSamples.size());
    assertEquals(0, q.position);

    q.e();
    assertThrows(IllegalStateException.class, q::e);
    assertThrows(IllegalArgumentException.class, () -> q.a(new TimedSample(1)));
  }
}
