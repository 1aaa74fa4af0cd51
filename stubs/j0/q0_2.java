package j0;

/** Stand-in for CameraX VideoRecordEvent.Resume. */
public final class q0_2 extends t0_2 {
    public q0_2(long recordedDurationNanos) {
        super(recordedDurationNanos);
    }
}
