package j0;

/** Stand-in for CameraX VideoRecordEvent.Status. */
public final class s0_2 extends t0_2 {
    public s0_2(long recordedDurationNanos) {
        super(recordedDurationNanos);
    }
}
