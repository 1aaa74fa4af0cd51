package capture;

import adapters.Completer;

import imaging.CaptureCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import stream.CameraStreamSetup;

/** Stand-in for VideoCapture's capture callback that waits for the stream-update tag. */
public class StreamUpdateCallback extends CaptureCallback {
    public final AtomicBoolean completed;
    public final Completer completer;
    public final CameraStreamSetup setup;

    public StreamUpdateCallback(AtomicBoolean completed, Completer completer, CameraStreamSetup setup) {
        this.completed = completed;
        this.completer = completer;
        this.setup = setup;
    }
}
