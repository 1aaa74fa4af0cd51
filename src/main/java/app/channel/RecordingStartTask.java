/*
 * Starts a recording in two steps. The default kind creates the AAC encoder for one file and then
 * posts kind 0 to the main handler with the two files swapped. Kind 0 checks that the controller
 * is still starting and, if it is, opens the CameraX recording into the other file, with
 * RecordingEventListener receiving its events. Refusals and failures in kind 0 answer pendingReply
 * with an error, clear it and report idle.
 */
package app.channel;

import android.os.Handler;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.Objects;

import app.media.TypedHolder;
import background.PayloadTask;
import common.CallResult;
import video.FileOutputConfig;
import video.VideoRecorder;
import androidx.camera.video.PendingRecording;

public final class RecordingStartTask implements Runnable {
    public final int kind;
    public final RecordingController controller;
    public final File file;
    public final File otherFile;

    public RecordingStartTask(RecordingController recordingController, File file, File otherFile, int kind) {
        this.kind = kind;
        this.controller = recordingController;
        this.file = file;
        this.otherFile = otherFile;
    }

    public final void run() {
        File otherFile = this.otherFile;
        File file = this.file;
        RecordingController recorder = this.controller;
        switch (kind) {
            case 0:
                // In kind 0, file is the video output and otherFile is the encoder's audio file,
                // because the default kind swaps them when posting.
                boolean released = recorder.released;
                platform.HostContext host = recorder.context;
                ExecutorService recordExecutor = recorder.recordExecutor;
                // The start is abandoned if the controller was released, or its state moved away
                // from starting, before this step ran. The encoder and its audio file are then
                // discarded on the record executor.
                if (released || !Objects.equals(recorder.state, "starting")) {
                    recordExecutor.execute(new FileCleanupTask(recorder, otherFile, 0));
                    CallResult result = recorder.pendingReply;
                    if (result != null) {
                        result.error("closed", "\u5f55\u5236\u9875\u9762\u5df2\u5173\u95ed", null);
                    }
                    recorder.pendingReply = null;
                    recorder.sendStatus("idle", "\u672a\u5f00\u59cb\u5f55\u5236", null);
                    // The record executor is shut down only after the cleanup task was queued, and
                    // shutdown still runs tasks that were already submitted.
                    if (recorder.released) {
                        recordExecutor.shutdown();
                        return;
                    }
                    return;
                }
                try {
                    VideoRecorder output = (VideoRecorder) recorder.videoSource.J();
                    TypedHolder options = new TypedHolder(file);
                    FileOutputConfig fileSink = options.buildFileOutputOptions();
                    // The Recording obtained here is stored in videoRecorder, which
                    // RecordingEventListener closes on a late Start and clears on Finalize.
                    recorder.videoRecorder = new PendingRecording(host, output, fileSink).r(host.getMainExecutor(), new RecordingEventListener(recorder));
                    return;
                } catch (Exception exception) {
                    // A failure to open the recording discards the encoder and audio file, answers
                    // pendingReply with the exception message and returns the controller to idle.
                    recordExecutor.execute(new FileCleanupTask(recorder, otherFile, 1));
                    CallResult result2 = recorder.pendingReply;
                    if (result2 != null) {
                        result2.error("start", exception.getMessage(), null);
                    }
                    recorder.pendingReply = null;
                    recorder.sendStatus("idle", "无法开始录制，请重试", null);
                    return;
                }
            default:
                Handler mainHandler = recorder.mainHandler;
                try {
                    // audioFailure is cleared before the new encoder is created, so a failure left
                    // from an earlier recording does not carry over.
                    recorder.audioFailure = null;
                    recorder.audioEncoder = new AacEncoder(file);
                    mainHandler.post(new RecordingStartTask(recorder, otherFile, file, 0));
                    return;
                } catch (Exception exception) {
                    // An encoder failure is reported on the main thread through PayloadTask.
                    mainHandler.post(new PayloadTask(4, recorder, exception));
                    return;
                }
        }
    }
}
