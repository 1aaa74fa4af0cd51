/*
 * Tests how RendererMediaClock switches from its own millisecond clock to a renderer's MediaClock.
 * It also checks FrameIdListener's rule that only the sink's current track callback may report a
 * position event. The first test drives time through a long array read by the supplied time
 * source. The fake renderer clock always reports 777 µs and skipped silence.
 */
package flutter.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import audio.AudioRenderer;
import audio.AudioSink;
import audio.AudioTrackCallback;
import dispatch.EventDispatcher;
import java.util.List;
import listeners.ListenerHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import playback.PlaybackParameters;
import player.MediaClock;
import player.PlaybackException;

@RunWith(RobolectricTestRunner.class)
public class RendererMediaClockTest {
  private static final class RendererClock implements MediaClock {
    PlaybackParameters parameters;

    @Override public long getPositionUs() { return 777; }
    @Override public void setPlaybackParameters(PlaybackParameters p) { parameters = p; }
    @Override public PlaybackParameters getPlaybackParameters() { return parameters; }
    @Override public boolean hasSkippedSilence() { return true; }
  }

  @Test
  public void standaloneClockUntilARendererClockIsAdopted() {
    long[] nowMs = {1000};
    RendererMediaClock clock = new RendererMediaClock(null, () -> nowMs[0]);
    nowMs[0] += 5;
    // 5 ms after creation, the standalone clock reports 5 × 1000 = 5000 µs.
    assertEquals(5000, clock.getPositionUs());
    PlaybackParameters fast = new PlaybackParameters(2f);
    clock.setPlaybackParameters(fast);
    assertSame(fast, clock.getPlaybackParameters());

    RendererClock rendererClock = new RendererClock();
    // Adopting a renderer clock hands it the parameters already set, here the 2× speed.
    clock.setMediaClockRenderer(() -> rendererClock);
    assertSame(fast, rendererClock.parameters);
    PlaybackParameters slow = new PlaybackParameters(0.5f);
    clock.setPlaybackParameters(slow);
    assertSame(slow, clock.getPlaybackParameters());
    // Position and silence still follow the standalone clock until usingDefaultClock is cleared.
    assertEquals(5000, clock.getPositionUs());
    assertFalse(clock.hasSkippedSilence());
    clock.usingDefaultClock = false;
    assertEquals(777, clock.getPositionUs());
    assertTrue(clock.hasSkippedSilence());

    // Adopting the same renderer clock again is allowed. A different one throws a
    // PlaybackException with type 2 and error code 1000.
    clock.setMediaClockRenderer(() -> rendererClock);
    PlaybackException e =
        assertThrows(PlaybackException.class, () -> clock.setMediaClockRenderer(RendererClock::new));
    assertEquals(2, e.type);
    assertEquals(1000, e.errorCode);
  }

  @Test
  public void positionEventOnlyFromTheSinksCurrentCallback() {
    AudioSink sink = new AudioSink();
    AudioTrackCallback current = new AudioTrackCallback(sink);
    sink.activeCallback = current;
    sink.listener = new ListenerHolder();
    AudioRenderer renderer = new AudioRenderer();
    renderer.eventDispatcher = new EventDispatcher();
    sink.listener.target = renderer;

    // A callback that is not sink.activeCallback is ignored; the current one sets reportPending.
    new FrameIdListener(42).invoke(new AudioTrackCallback(sink));
    assertFalse(renderer.reportPending);
    new FrameIdListener(42).invoke(current);
    assertTrue(renderer.reportPending);
    // Once the dispatcher has a handler, the event is posted to the main looper. After idling,
    // only frame id 43 has been delivered, because 42 arrived while there was no handler.
    renderer.eventDispatcher.handler = new Handler(Looper.getMainLooper());
    new FrameIdListener(43).invoke(current);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(43L), renderer.eventDispatcher.delivered);
  }
}
