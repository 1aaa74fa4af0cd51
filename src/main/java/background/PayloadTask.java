package background;

import java.io.File;

import app.channel.AacEncoder;
import app.channel.RecordingAction;
import app.channel.RecordingController;
import common.CallResult;

/**
 * Kind 5 (record thread) encodes one PCM chunk and takes its length back off the waiting count; a
 * failure stops the recording with its message. Kind 4 (main thread) reports an audio encoder that
 * could not be created.
 */
public final class PayloadTask implements Runnable {
    public final int kind;
    public final RecordingController controller;
    public final Object payload;

    public PayloadTask(int kind, RecordingController controller, Object payload) {
        this.kind = kind;
        this.controller = controller;
        this.payload = payload;
    }

    @Override
    public void run() {
        RecordingController recorder = controller;
        if (kind == 5) {
            byte[] data = (byte[]) payload;
            try {
                AacEncoder encoder = recorder.audioEncoder;
                if (encoder != null) {
                    encoder.encodePcm(data);
                }
            } catch (Exception e) {
                recorder.audioFailure = e.getMessage() != null ? e.getMessage() : "音频编码失败";
                recorder.mainHandler.post(new RecordingAction(recorder, 1));
            } finally {
                recorder.audioByteCount.addAndGet(-data.length);
            }
            return;
        }
        Exception error = (Exception) payload;
        File audio = recorder.audioFile;
        if (audio != null) {
            audio.delete();
        }
        CallResult result = recorder.pendingReply;
        if (result != null) {
            result.error("start", error.getMessage(), null);
        }
        recorder.pendingReply = null;
        recorder.sendStatus("idle", "无法开始录制，请重试", null);
        if (recorder.released) {
            recorder.recordExecutor.shutdown();
        }
    }
}
