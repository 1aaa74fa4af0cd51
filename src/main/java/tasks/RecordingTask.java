package tasks;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

import app.channel.FileListTask;
import app.channel.PendingResult;
import app.channel.RecordingFiles;

/**
 * Kind 18 copies the pending practice WAV into the document the picker returned. It runs on its
 * own thread; the reply is posted to the main thread as FileListTask kind 0.
 */
public final class RecordingTask implements Runnable {
    public final RecordingFiles recordingFiles;
    public final PendingResult pending;
    public final Uri target;
    public final int kind;

    public RecordingTask(RecordingFiles recordingFiles, PendingResult pending, Uri target, int kind) {
        this.recordingFiles = recordingFiles;
        this.pending = pending;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        boolean ok;
        try (InputStream in = new FileInputStream(pending.source);
             OutputStream out = recordingFiles.activity.getContentResolver().openOutputStream(target, "w")) {
            if (out == null) {
                throw new FileNotFoundException(target.toString());
            }
            ByteStreamsKt.copyTo(in, out, 8192);
            ok = true;
        } catch (Exception e) {
            ok = false;
        }
        new Handler(Looper.getMainLooper()).post(new FileListTask(0, recordingFiles, pending, ok));
    }
}
