package j0;

/** Stand-in for CameraX VideoRecordEvent.Finalize. */
public final class o0_2 extends t0_2 {
    public o0_2(long recordedDurationNanos, int error, Throwable cause) {
        super(recordedDurationNanos);
    }
}
