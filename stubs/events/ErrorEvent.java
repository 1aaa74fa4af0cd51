package events;

import exceptions.PlaybackError;

/** Stand-in for Media3's ExoPlaybackException: keeps only its cause. */
public class ErrorEvent extends Exception {
    public ErrorEvent(int type, PlaybackError cause, int errorCode) {
        super(cause);
    }
}
