package androidx.camera.video;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** Stand-in for CameraX PendingRecording: a recorder and the file to write. */
public final class PendingRecording {
    public final video.VideoRecorder recorder;
    public final video.FileOutputConfig output;

    public PendingRecording(Context context, video.VideoRecorder recorder, video.FileOutputConfig output) {
        this.recorder = recorder;
        this.output = output;
    }

    /** start: the events go to the listener on the executor. */
    public Recording r(Executor executor, Consumer listener) {
        if (recorder.inProgressRecording != null) {
            throw new IllegalStateException("A recording is already in progress");
        }
        Recording recording = new Recording(this, executor, listener);
        recorder.inProgressRecording = recording;
        return recording;
    }
}
