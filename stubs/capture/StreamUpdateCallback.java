package capture;

import adapters.Completer;

import imaging.CaptureCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import stream.CameraStreamSetup;

/** Stand-in for VideoCapture's capture callback that waits for the stream-update tag. */
public class StreamUpdateCallback extends CaptureCallback {
    public StreamUpdateCallback(AtomicBoolean completed, Completer completer, CameraStreamSetup setup) {
    }
}
