package androidx.camera.video;

/** Stand-in for CameraX VideoRecordEvent; {@code b.a} is the recorded duration in nanoseconds. */
public class VideoRecordEvent {
    public final Stats b;

    public VideoRecordEvent(long recordedDurationNanos) {
        this.b = new Stats(recordedDurationNanos);
    }

    /** Stand-in for CameraX RecordingStats. */
    public static final class Stats {
        public final long a;

        public Stats(long recordedDurationNanos) {
            this.a = recordedDurationNanos;
        }
    }

    /** Stand-in for CameraX VideoRecordEvent.Start. */
    public static final class Start extends VideoRecordEvent {
        public Start(long recordedDurationNanos) {
            super(recordedDurationNanos);
        }
    }

    /** Stand-in for CameraX VideoRecordEvent.Status. */
    public static final class Status extends VideoRecordEvent {
        public Status(long recordedDurationNanos) {
            super(recordedDurationNanos);
        }
    }

    /** Stand-in for CameraX VideoRecordEvent.Pause. */
    public static final class Pause extends VideoRecordEvent {
        public Pause(long recordedDurationNanos) {
            super(recordedDurationNanos);
        }
    }

    /** Stand-in for CameraX VideoRecordEvent.Resume. */
    public static final class Resume extends VideoRecordEvent {
        public Resume(long recordedDurationNanos) {
            super(recordedDurationNanos);
        }
    }

    /** Stand-in for CameraX VideoRecordEvent.Finalize. */
    public static final class Finalize extends VideoRecordEvent {
        public Finalize(long recordedDurationNanos, int error, Throwable cause) {
            super(recordedDurationNanos);
        }
    }
}
