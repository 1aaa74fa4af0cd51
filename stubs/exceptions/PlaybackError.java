package exceptions;

/** Stand-in for Media3's ExoTimeoutException (message, timeout operation): a plain holder. */
public class PlaybackError extends RuntimeException {
    public final int timeoutOperation;

    public PlaybackError(String message, int timeoutOperation) {
        super(message);
        this.timeoutOperation = timeoutOperation;
    }
}
