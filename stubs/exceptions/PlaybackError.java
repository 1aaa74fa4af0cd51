package exceptions;

/** Stand-in for Media3's ExoTimeoutException: keeps only its message. */
public class PlaybackError extends RuntimeException {
    public PlaybackError(String message, int timeoutOperation) {
        super(message);
    }
}
