package androidx.camera.video;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Stand-in for CameraX Recording. The camera is a device, so the video track holds one small
 * sample per 100 ms of recorded time. Start, Status (each second), Pause, Resume and Finalize
 * events go to the listener on the given executor.
 */
public final class Recording {
    private final PendingRecording pending;
    private final Executor executor;
    private final Consumer listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable status = this::status;
    private long recordedNanos;
    private long resumedAt;
    private boolean paused;
    private boolean finalized;

    public Recording(PendingRecording pending, Executor executor, Consumer listener) {
        this.pending = pending;
        this.executor = executor;
        this.listener = listener;
        resumedAt = SystemClock.elapsedRealtimeNanos();
        fire(new VideoRecordEvent.Start(0));
        handler.postDelayed(status, 1000);
    }

    private long duration() {
        return recordedNanos + (paused ? 0 : SystemClock.elapsedRealtimeNanos() - resumedAt);
    }

    private void fire(VideoRecordEvent event) {
        executor.execute(() -> listener.accept(event));
    }

    private void status() {
        if (!finalized) {
            if (!paused) {
                fire(new VideoRecordEvent.Status(duration()));
            }
            handler.postDelayed(status, 1000);
        }
    }

    /** pause. */
    public void d() {
        if (finalized || paused) {
            return;
        }
        recordedNanos = duration();
        paused = true;
        fire(new VideoRecordEvent.Pause(recordedNanos));
    }

    /** resume. */
    public void g() {
        if (finalized || !paused) {
            return;
        }
        paused = false;
        resumedAt = SystemClock.elapsedRealtimeNanos();
        fire(new VideoRecordEvent.Resume(recordedNanos));
    }

    /** stop: writes the file and finalizes; nothing recorded gives error 8 (no valid data) and no file. */
    public void close() {
        if (finalized) {
            return;
        }
        long total = duration();
        finalized = true;
        handler.removeCallbacks(status);
        pending.recorder.inProgressRecording = null;
        int error = 0;
        Throwable cause = null;
        File file = pending.output.values.file;
        long samples = total / 100_000_000L;
        if (samples <= 0) {
            error = 8;
        } else {
            try {
                MediaMuxer muxer = new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                int track = muxer.addTrack(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720));
                muxer.start();
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // The samples are six-byte placeholders spaced 100 ms apart (i * 100000 µs), not
                // encoded camera frames as in CameraX. For example, 2.35 s of recorded time gives
                // 2350000000 / 100000000 = 23 samples.
                for (long i = 0; i < samples; i++) {
                    byte[] sample = {0, 0, 0, 1, 0x65, (byte) i};
                    info.set(0, sample.length, i * 100_000L, i == 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                    muxer.writeSampleData(track, ByteBuffer.wrap(sample), info);
                }
                muxer.stop();
                muxer.release();
            } catch (Exception e) {
                file.delete();
                error = 6;
                cause = e;
            }
        }
        fire(new VideoRecordEvent.Finalize(total, error, cause));
    }
}
