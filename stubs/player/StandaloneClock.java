package player;

import common.Clock;
import playback.PlaybackParameters;

/**
 * Stand-in for Media3's StandaloneMediaClock, running from construction: the position is the time
 * the clock has advanced since then, scaled by the playback speed in force.
 */
public final class StandaloneClock {
    public final Clock clock;
    public PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private long baseUs;
    private long baseElapsedMs;

    public StandaloneClock(Clock clock) {
        this.clock = clock;
        baseElapsedMs = clock.elapsedRealtime();
    }

    public long getPositionUs() {
        long elapsedMs = clock.elapsedRealtime() - baseElapsedMs;
        return baseUs + (long) (elapsedMs * 1000 * playbackParameters.speed);
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        baseUs = getPositionUs();
        baseElapsedMs = clock.elapsedRealtime();
        this.playbackParameters = playbackParameters;
    }
}
