package j0;

/** Stand-in for CameraX VideoRecordEvent.Pause. */
public final class p0_2 extends t0_2 {
    public p0_2(long recordedDurationNanos) {
        super(recordedDurationNanos);
    }
}
