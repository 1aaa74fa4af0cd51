package app.channel;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;

import app.channel.AacEncoder;
import app.channel.RecordingController;
import common.CallResult;
import androidx.camera.video.VideoRecordEvent;

/**
 * Kind 1 (record thread, after the recorder's Finalize and every queued PCM chunk): finishes the
 * AAC track, muxes the video and audio tracks into the merged file and deletes the two track
 * files. Then, on the main thread, answers the pending stop and returns to idle. A failure
 * answers with its message and leaves no merged file.
 */
public final class TrackMergeTask implements Runnable {
    public final RecordingController controller;
    public final File merged;
    public final Object event;
    public final File video;
    public final File audio;
    public final int kind;

    public TrackMergeTask(RecordingController controller, File merged, Object event, File video, File audio, int kind) {
        this.controller = controller;
        this.merged = merged;
        this.event = event;
        this.video = video;
        this.audio = audio;
        this.kind = kind;
    }

    @Override
    public void run() {
        RecordingController recorder = controller;
        long durationMs = ((VideoRecordEvent) event).b.a / 1000000;
        String failure = null;
        try {
            AacEncoder encoder = recorder.audioEncoder;
            recorder.audioEncoder = null;
            if (encoder == null) {
                throw new IllegalStateException("没有收到麦克风音频，视频未完成保存");
            }
            encoder.finishEncoding();
            if (recorder.audioFailure != null) {
                throw new IllegalStateException(recorder.audioFailure);
            }
            if (!video.isFile() || video.length() <= 0L) {
                throw new IllegalStateException("视频未录制成功");
            }
            mux();
        } catch (Exception e) {
            failure = e.getMessage() != null ? e.getMessage() : "视频保存失败";
            merged.delete();
        } finally {
            video.delete();
            audio.delete();
        }
        String error = failure;
        recorder.mainHandler.post(() -> {
            CallResult result = recorder.pendingReply;
            recorder.pendingReply = null;
            if (error == null) {
                if (result != null) {
                    result.success(merged.getName());
                }
                recorder.sendStatus("idle", "视频已保存", durationMs);
            } else {
                if (result != null) {
                    result.error("save", error, null);
                }
                recorder.sendStatus("idle", "视频保存失败：" + error, durationMs);
            }
            if (recorder.released) {
                recorder.recordExecutor.shutdown();
            }
        });
    }

    private void mux() throws Exception {
        MediaExtractor videoTrack = new MediaExtractor();
        MediaExtractor audioTrack = new MediaExtractor();
        MediaMuxer muxer = new MediaMuxer(merged.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            videoTrack.setDataSource(video.getPath());
            audioTrack.setDataSource(audio.getPath());
            int videoOut = muxer.addTrack(selectTrack(videoTrack, "video/"));
            int audioOut = muxer.addTrack(selectTrack(audioTrack, "audio/"));
            muxer.start();
            copy(videoTrack, muxer, videoOut);
            copy(audioTrack, muxer, audioOut);
            muxer.stop();
        } finally {
            videoTrack.release();
            audioTrack.release();
            muxer.release();
        }
    }

    private static MediaFormat selectTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                extractor.selectTrack(i);
                return format;
            }
        }
        throw new IllegalStateException("录制文件缺少" + (mimePrefix.startsWith("video") ? "视频" : "音频") + "轨道");
    }

    private static void copy(MediaExtractor extractor, MediaMuxer muxer, int track) {
        ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int size;
        while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
            int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            info.set(0, size, extractor.getSampleTime(), flags);
            muxer.writeSampleData(track, buffer, info);
            extractor.advance();
        }
    }
}
