package tasks;

import capture.StreamUpdateCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import stream.CameraStreamSetup;

/** Stand-in for VideoCapture's cancellation task: an unfinished stream update drops its callback. */
public class IndexedTask implements Runnable {
    public final AtomicBoolean completed;
    public final CameraStreamSetup setup;
    public final StreamUpdateCallback callback;

    public IndexedTask(AtomicBoolean completed, CameraStreamSetup setup, StreamUpdateCallback callback, int kind) {
        this.completed = completed;
        this.setup = setup;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!completed.get()) {
            setup.builder.callbacks.remove(callback);
        }
    }
}
