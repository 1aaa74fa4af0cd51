/*
 * Serves two roles: a media clock that forwards to a renderer's clock once setMediaClockRenderer
 * stores one and otherwise to a StandaloneClock, and an options holder, built by the Context
 * constructor, whose Object fields carry engine-creation values. Playback parameters are always
 * written to the standalone clock, taking the renderer clock's reported value when one is set.
 */
package flutter.engine;

import common.Clock;

import android.content.Context;

import playback.PlaybackParameters;

import player.InternalPlayer;
import player.MediaClock;
import player.PlaybackException;
import player.Renderer;
import player.StandaloneClock;

public final class RendererMediaClock implements MediaClock {

  public Object streamProvider;
  public final Object defaultClock;
  public boolean usingDefaultClock;

  public RendererMediaClock(InternalPlayer formatStreamProvider, Clock clock) {
    this.streamProvider = formatStreamProvider;
    this.defaultClock = new StandaloneClock(clock);
    this.usingDefaultClock = true;
  }

  @Override
  public PlaybackParameters getPlaybackParameters() {
    // Here the presence of mediaClock decides, while getPositionUs and hasSkippedSilence follow
    // usingDefaultClock instead.
    if ((MediaClock) mediaClock != null) {
      return ((MediaClock) mediaClock).getPlaybackParameters();
    }
    return ((StandaloneClock) defaultClock).playbackParameters;
  }

  @Override
  public long getPositionUs() {
    if (this.usingDefaultClock) {
      return ((StandaloneClock) defaultClock).getPositionUs();
    } else {
      return ((MediaClock) mediaClock).getPositionUs();
    }
  }

  public Object mediaClock;
  public Object currentRenderer;

  public boolean clockEnabled;

  public void setMediaClockRenderer(Renderer renderer) {
    try {
      MediaClock mediaClockRenderer = renderer.getMediaClock();
      // Passing a renderer whose clock is already held does nothing; a different clock while one
      // is held fails with a PlaybackException.
      if (mediaClockRenderer != null && mediaClockRenderer != (MediaClock) mediaClock) {
        if ((MediaClock) mediaClock != null) {
          IllegalStateException cause = new IllegalStateException("Multiple renderer media clocks enabled.");
          throw new PlaybackException(2, cause, 1000);
        }

        mediaClock = mediaClockRenderer;
        currentRenderer = renderer;
        // The new renderer clock starts from the standalone clock's current parameters.
        mediaClockRenderer.setPlaybackParameters(((StandaloneClock) defaultClock).playbackParameters);
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @Override
  public void setPlaybackParameters(PlaybackParameters playbackParameters) {
    MediaClock mediaClockRenderer = (MediaClock) mediaClock;
    if (mediaClockRenderer != null) {
      mediaClockRenderer.setPlaybackParameters(playbackParameters);
      // Read back after setting, so the standalone clock stores what the renderer clock reports
      // rather than the requested value.
      playbackParameters = ((MediaClock) mediaClock).getPlaybackParameters();
    }
    ((StandaloneClock) defaultClock).setPlaybackParameters(playbackParameters);
  }

  @Override
  public boolean hasSkippedSilence() {
    if (usingDefaultClock) {
      return false;
    } else {
      return ((MediaClock) mediaClock).hasSkippedSilence();
    }
  }

  /** Options form: the context is kept in {@code defaultClock}. */
  public RendererMediaClock(Context context) {
    usingDefaultClock = true;
    clockEnabled = false;
    defaultClock = context;
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast is erased at runtime, so the throwable is thrown unchanged; the return type only
    // lets callers write throw.
    throw (T) thrown;
  }
}
