package b9;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** Stand-in for CameraX PendingRecording: a recorder and the file to write. */
public final class k0_2 {
    public final video.VideoRecorder recorder;
    public final video.FileOutputConfig output;

    public k0_2(Context context, video.VideoRecorder recorder, video.FileOutputConfig output) {
        this.recorder = recorder;
        this.output = output;
    }

    /** start: the events go to the listener on the executor. */
    public j0.b0_2 r(Executor executor, Consumer listener) {
        if (recorder.inProgressRecording != null) {
            throw new IllegalStateException("A recording is already in progress");
        }
        j0.b0_2 recording = new j0.b0_2(this, executor, listener);
        recorder.inProgressRecording = recording;
        return recording;
    }
}
