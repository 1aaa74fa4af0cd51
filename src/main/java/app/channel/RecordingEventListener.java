package app.channel;

import java.io.File;
import java.util.function.Consumer;

import common.CallResult;
import kotlin.Function;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;

import j0.o0_2;
import j0.p0_2;
import j0.q0_2;
import j0.r0_2;
import j0.s0_2;
import j0.t0_2;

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
        t0_2 event = (t0_2) obj;
        // Divides by 1,000,000 to get the durationMs sent out; for example, 2,500,000,000 becomes
        // 2500.
        long duration = event.b.a / 1000000;
        boolean z = true;
        if (event instanceof r0_2) {
            // An r0_2 event arriving after saving began or after release closes the recorder
            // instead of reporting "recording".
            if ("saving".equals(this.recorder.state) || this.recorder.released) {
                j0.b0_2 rec = this.recorder.videoRecorder;
                if (rec != null) {
                    rec.close();
                    return;
                }
                return;
            }
            RecordingController controller = this.recorder;
            controller.capturing = true;
            controller.sendStatus("recording", "正在录制", Long.valueOf(duration));
            // The r0_2, p0_2 and q0_2 branches each complete pendingReply once with success and
            // then clear it.
            CallResult result = this.recorder.pendingReply;
            if (result != null) {
                result.success(null);
            }
            this.recorder.pendingReply = null;
        } else if (event instanceof p0_2) {
            this.recorder.capturing = false;
            // While saving, no paused status is sent, so "saving" is not overwritten.
            if (!"saving".equals(this.recorder.state)) {
                this.recorder.sendStatus("paused", "录制已暂停", Long.valueOf(duration));
            }
            CallResult result2 = this.recorder.pendingReply;
            if (result2 != null) {
                result2.success(null);
            }
            this.recorder.pendingReply = null;
        } else if (event instanceof q0_2) {
            RecordingController controller2 = this.recorder;
            // Capturing resumes only if the state is not saving and the controller is not
            // released.
            if ("saving".equals(controller2.state) || this.recorder.released) {
                z = false;
            }
            controller2.capturing = z;
            if (z) {
                this.recorder.sendStatus("recording", "继续录制", Long.valueOf(duration));
            }
            CallResult result3 = this.recorder.pendingReply;
            if (result3 != null) {
                result3.success(null);
            }
            this.recorder.pendingReply = null;
        } else if (event instanceof s0_2) {
            this.recorder.eventSink.invoke(
                    MapsKt.mapOf(new Pair[] {new Pair("type", "recordingDuration"), new Pair("durationMs", Long.valueOf(duration))}));
        } else if (event instanceof o0_2) {
            RecordingController controller3 = this.recorder;
            controller3.capturing = false;
            // o0_2 clears videoRecorder and hands the video, audio and merged files to the record
            // executor.
            controller3.videoRecorder = null;
            controller3.sendStatus("saving", "正在保存视频…", Long.valueOf(duration));
            File videoFile = this.recorder.videoFile;
            File audioFile = this.recorder.audioFile;
            File mergedFile = this.recorder.mergedFile;
            this.recorder.recordExecutor.execute(
                    new j0.e0_2(this.recorder, mergedFile, event, videoFile, audioFile, 1));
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

    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
