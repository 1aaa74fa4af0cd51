package j0;

/** Stand-in for CameraX VideoRecordEvent.Finalize: an error code (0 = none) and its cause. */
public final class o0_2 extends t0_2 {
    public final int error;
    public final Throwable cause;

    public o0_2(long recordedDurationNanos, int error, Throwable cause) {
        super(recordedDurationNanos);
        this.error = error;
        this.cause = cause;
    }
}
