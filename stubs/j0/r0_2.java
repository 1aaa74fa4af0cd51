package j0;

/** Stand-in for CameraX VideoRecordEvent.Start. */
public final class r0_2 extends t0_2 {
    public r0_2(long recordedDurationNanos) {
        super(recordedDurationNanos);
    }
}
