package playback;

/** Stand-in for Media3's PlaybackParameters. */
public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);
    public final float speed;

    /**
     * No positive-speed check, unlike Media3.
     */
    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
