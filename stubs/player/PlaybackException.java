package player;

/** Stand-in for Media3's ExoPlaybackException: a type, a cause and an error code. */
public final class PlaybackException extends Exception {
    public final int type;
    public final int errorCode;

    public PlaybackException(int type, Throwable cause, int errorCode) {
        super(cause);
        this.type = type;
        this.errorCode = errorCode;
    }
}
