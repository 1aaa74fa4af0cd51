package events;

import exceptions.PlaybackError;

/** Stand-in for Media3's ExoPlaybackException (type, cause, error code): a plain holder. */
public class ErrorEvent extends Exception {
    public final int type;
    public final int errorCode;

    public ErrorEvent(int type, PlaybackError cause, int errorCode) {
        super(cause);
        this.type = type;
        this.errorCode = errorCode;
    }
}
