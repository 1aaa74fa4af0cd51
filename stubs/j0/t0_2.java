package j0;

/** Stand-in for CameraX VideoRecordEvent; {@code b.a} is the recorded duration in nanoseconds. */
public class t0_2 {
    public final Stats b;

    public t0_2(long recordedDurationNanos) {
        this.b = new Stats(recordedDurationNanos);
    }

    /** Stand-in for CameraX RecordingStats. */
    public static final class Stats {
        public final long a;

        public Stats(long recordedDurationNanos) {
            this.a = recordedDurationNanos;
        }
    }
}
