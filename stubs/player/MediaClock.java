package player;

import playback.PlaybackParameters;

/** Stand-in for Media3's MediaClock. */
public interface MediaClock {
    long getPositionUs();

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    PlaybackParameters getPlaybackParameters();

    /**
     * Media3 defaults this to false.
     */
    boolean hasSkippedSilence();
}
