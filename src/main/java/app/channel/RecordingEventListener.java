/*
 * Translates CameraX VideoRecordEvent callbacks, delivered on the main executor given in
 * RecordingStartTask, into RecordingController state changes, status messages and replies. Start,
 * Pause and Resume update capturing and answer any waiting pendingReply. Status streams the
 * elapsed duration through eventSink, and Finalize hands the files to TrackMergeTask on the record
 * executor. The shared state is the controller's state string, its released and capturing flags,
 * pendingReply and videoRecorder.
 */
package app.channel;

import java.io.File;
import java.util.function.Consumer;

import common.CallResult;
import kotlin.Function;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.video.Recording;


/**
 * Routes recording events to the controller. Equality follows the getFunctionDelegate() reference, so
 * listeners for the same controller compare equal.
 */
public final class RecordingEventListener implements Consumer, FunctionAdapter {
    public final RecordingController recorder;

    public RecordingEventListener(RecordingController recordingController) {
        this.recorder = recordingController;
    }

    public final Function getFunctionDelegate() {
        return new FunctionReferenceImpl(1, this.recorder, RecordingController.class, "onEvent", "onEvent(Landroidx/camera/video/VideoRecordEvent;)V", 0);
    }

    public final void accept(Object obj) {
        VideoRecordEvent event = (VideoRecordEvent) obj;
        // duration is event.b.a divided by 1,000,000 with integer division, and it is sent as
        // durationMs and with each status; for example, 2,500,000,000 becomes 2500.
        long duration = event.b.a / 1000000;
        boolean resume = true;
        // Events are tested by type in turn, and a type not handled below is ignored.
        if (event instanceof VideoRecordEvent.Start) {
            // A Start event arriving after saving began or after release closes the recorder
            // instead of reporting "recording".
            if ("saving".equals(this.recorder.state) || this.recorder.released) {
                Recording rec = this.recorder.videoRecorder;
                if (rec != null) {
                    rec.close();
                    return;
                }
                return;
            }
            RecordingController controller = this.recorder;
            controller.capturing = true;
            controller.sendStatus("recording", "正在录制", Long.valueOf(duration));
            // The Start, Pause and Resume branches each complete pendingReply once with success and
            // then clear it.
            CallResult result = this.recorder.pendingReply;
            if (result != null) {
                result.success(null);
            }
            this.recorder.pendingReply = null;
        } else if (event instanceof VideoRecordEvent.Pause) {
            // A Pause still answers pendingReply while saving, but its paused status is suppressed
            // so the saving status stays in place.
            this.recorder.capturing = false;
            if (!"saving".equals(this.recorder.state)) {
                this.recorder.sendStatus("paused", "录制已暂停", Long.valueOf(duration));
            }
            CallResult result = this.recorder.pendingReply;
            if (result != null) {
                result.success(null);
            }
            this.recorder.pendingReply = null;
        } else if (event instanceof VideoRecordEvent.Resume) {
            RecordingController controller2 = this.recorder;
            // A Resume that arrives while saving or after release leaves capturing false and sends
            // no status, but it still answers pendingReply.
            if ("saving".equals(controller2.state) || this.recorder.released) {
                resume = false;
            }
            controller2.capturing = resume;
            if (resume) {
                this.recorder.sendStatus("recording", "继续录制", Long.valueOf(duration));
            }
            CallResult result = this.recorder.pendingReply;
            if (result != null) {
                result.success(null);
            }
            this.recorder.pendingReply = null;
        } else if (event instanceof VideoRecordEvent.Status) {
            // Status events only stream the duration; they change no controller state and never
            // touch pendingReply.
            this.recorder.eventSink.invoke(
                    MapsKt.mapOf(new Pair[] {new Pair("type", "recordingDuration"), new Pair("durationMs", Long.valueOf(duration))}));
        } else if (event instanceof VideoRecordEvent.Finalize) {
            RecordingController controller3 = this.recorder;
            controller3.capturing = false;
            // Finalize clears videoRecorder and hands the video, audio and merged files to the record
            // executor.
            controller3.videoRecorder = null;
            // The saving status is sent before the merge is queued, so saving is reported before
            // the merge work starts on the record executor.
            controller3.sendStatus("saving", "正在保存视频…", Long.valueOf(duration));
            File videoFile = this.recorder.videoFile;
            File audioFile = this.recorder.audioFile;
            File mergedFile = this.recorder.mergedFile;
            // The file fields are read here and passed into the task, so the merge uses these
            // references even if the controller's fields change later.
            this.recorder.recordExecutor.execute(
                    new TrackMergeTask(this.recorder, mergedFile, event, videoFile, audioFile, 1));
        }
    }

    /**
     * Matches any Consumer that is also a FunctionAdapter with an equal delegate.
     */
    public final boolean equals(Object obj) {
        if ((obj instanceof Consumer) && (obj instanceof FunctionAdapter)) {
            return getFunctionDelegate().equals(((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    /**
     * hashCode uses the same delegate as equals, so listeners that compare equal also hash alike.
     */
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
