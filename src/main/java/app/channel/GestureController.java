/*
 * Hosts a camera preview as a Flutter platform view and drives a gesture session. startGesture
 * queues recognizer loading on a single-thread executor, GestureTask then gets the camera provider
 * on the main thread, and stopSession unbinds the session's use cases. Status and error maps go
 * through emit, which keeps the latest map and forwards it to the current event sink. Each session
 * is tagged by sessionToken: background steps check isSessionActive with their own token, so
 * bumping the token in stopSession makes leftover steps do nothing. After dispose, emit drops
 * events and stopSession returns at once.
 */
package app.channel;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;

import common.CallResult;
import events.EventSink;
import events.EventStreamHandler;
import io.flutter.plugin.platform.PlatformView;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.Objects;


import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraStateHolder;
import com.google.mediapipe.tasks.vision.gesturerecognizer.GestureRecognizer;
import androidx.camera.core.ImageAnalysisAbstractAnalyzer;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.core.impl.CameraFactory;
import androidx.lifecycle.LifecycleRegistry;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.video.VideoCapture;
import androidx.camera.view.PreviewView;
import channels.MethodEventChannel;
import androidx.lifecycle.LiveData;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraX;

public final class GestureController implements PlatformView, EventStreamHandler, DisplayManager.DisplayListener,
        androidx.lifecycle.DefaultLifecycleObserver {
    public final platform.HostContext hostContext;
    public final PreviewView previewView;
    public final Handler mainHandler;
    public final DisplayManager displayManager;
    public final ExecutorService executor;
    public final MethodEventChannel statusChannel;
    public final MethodEventChannel eventChannel;
    /**
     * Invoked as the very last step of dispose.
     */
    public final RemoveViewTask callbacks;
    public EventSink eventSink;
    /**
     * Latest emitted map, replayed to each new listener in onListen; the constructor seeds it with
     * a preparing status.
     */
    public Map lastEvent;
    public ProcessCameraProvider cameraHolder;
    /**
     * Callback tied to the current camera binding; stopSession passes it to the camera state
     * LiveData, then clears it.
     */
    public FrameCallback lifecycleObserver;

    public Camera cameraBinding;
    public Preview previewUseCase;
    public ImageAnalysis imageCaptureUseCase;
    public final RecordingController recordingController;
    public OrientationListener orientationListener;

    /**
     * Volatile because GestureTask reads these on the executor thread through isSessionActive.
     */
    public volatile boolean isActive;
    public volatile int sessionToken;
    /**
     * Set only by dispose, after its own stopSession call; once true, emit and stopSession return
     * immediately.
     */
    public boolean isDisposed;
    public boolean isBound;
    /**
     * Sensor-derived rotation 0 to 3 from OrientationListener; null until the sensor reports and
     * again after stopSession, which makes callers fall back to the display rotation.
     */
    public Integer rotation;
    public GestureRecognizer gestureRecognizer;
    /**
     * Reset to 0 each time GestureTask stores a new recognizer.
     */
    public long lastTimestamp;

    @Override
    public final View getView() {
        return previewView;
    }

    /**
     * Prefers the sensor value, then the display rotation, then 0; for example, with rotation null
     * and the view not attached to a display, the result is 0.
     */
    public final int getRotation() {
        Integer stored = rotation;
        if (stored != null) {
            return stored;
        }
        Display display = previewView.getDisplay();
        Integer value = display != null ? display.getRotation() : null;
        return value != null ? value : 0;
    }

    /**
     * The map is stored even when no sink is attached, so a listener that subscribes later still
     * receives it through onListen.
     */
    public final void emit(Map event) {
        if (isDisposed) {
            return;
        }
        lastEvent = event;
        EventSink sink = eventSink;
        if (sink != null) {
            sink.success(event);
        }
    }

    /**
     * Logs only when a throwable is given, then posts a DeferredRunnable carrying the token and
     * message to the main looper, so the follow-up runs on the main thread whichever thread
     * failed.
     */
    public final void reportError(int token, String message, Throwable e) {
        if (e != null) {
            Log.e("SingSongsGesture", message, e);
        }
        mainHandler.post(new tasks.DeferredRunnable(token, 7, this, message));
    }

    /**
     * Orientation tracking starts only when a recording controller exists and the sensor can
     * detect orientation. The recognizer load is queued on the single-thread executor, so it runs
     * after any RecognizerCloseTask an earlier stopSession queued there.
     */
    public final void startGesture(final int sessionId) {
        if (recordingController != null) {
            OrientationListener listener = new OrientationListener(this, hostContext);
            if (listener.canDetectOrientation()) {
                orientationListener = listener;
                listener.enable();
            }
        }
        emit(MapsKt.mapOf(new Pair("type", "status"), new Pair("message", "正在准备手势识别…")));
        executor.execute(new GestureTask(this, sessionId, 0));
    }


    /**
     * True only while a session is active and the token matches; a stale token, or any token once
     * isActive is false, gives false.
     */
    public final boolean isSessionActive(int token) {
        return isActive && sessionToken == token;
    }

    /**
     * isActive is cleared and the token bumped before any teardown, so GestureTask steps of this
     * session stop at their isSessionActive check. notify chooses whether a stopped event is
     * emitted; dispose passes false.
     */
    public final void stopSession(boolean notify) {
        if (isDisposed) {
            return;
        }
        isActive = false;
        OrientationEventListener listener = orientationListener;
        if (listener != null) {
            listener.disable();
        }
        orientationListener = null;
        rotation = null;
        previewView.setKeepScreenOn(false);
        // A task holding the previous value no longer matches, so isSessionActive stays false for
        // it even if isActive is later set again.
        sessionToken++;
        isBound = false;
        // The callback is passed on only when both it and a camera binding exist; both fields are
        // cleared either way so the next session starts without them.
        FrameCallback observer = lifecycleObserver;
        if (observer != null) {
            Camera binding = cameraBinding;
            if (binding != null) {
                CameraStateHolder stateHolder = binding.R.e0;
                if (stateHolder != null) {
                    LiveData lifecycle = stateHolder.a.b();
                    if (lifecycle != null) {
                        lifecycle.i(observer);
                    }
                }
            }
        }
        lifecycleObserver = null;
        cameraBinding = null;
        // The analysis use case object is kept until after the unbind below, since it is one of
        // the use cases to unbind; only its analyzer fields are reset here.
        ImageAnalysis imageCapture = imageCaptureUseCase;
        if (imageCapture != null) {
            synchronized (imageCapture.p) {
                ImageAnalysisAbstractAnalyzer control = imageCapture.o;
                control.c();
                synchronized (control.g0) {
                    control.i = null;
                    control.V = null;
                }
                if (imageCapture.q != null) {
                    imageCapture.c = 2;
                    imageCapture.p();
                }
                imageCapture.q = null;
            }
        }
        RecordingController recorder = recordingController;
        if (recorder != null) {
            recorder.release();
        }
        // The video capture use case is included only when a recorder exists.
        UseCase[] useCases = (UseCase[]) CollectionsKt.listOfNotNull(new UseCase[]{previewUseCase, imageCaptureUseCase, recordingController != null ? recordingController.videoSource : null}).toArray(new UseCase[0]);
        // When all use cases are null the array is empty and no unbind is attempted; the same
        // happens when no camera provider has been stored.
        if (useCases.length != 0) {
            ProcessCameraProvider holder = cameraHolder;
            if (holder != null) {
                // Unbind the session's use cases from the camera provider.
                UseCase[] toUnbind = Arrays.copyOf(useCases, useCases.length);
                Trace.beginSection("CX:unbind");
                try {
                    Threads.d();
                    // An uninitialized provider or concurrent camera mode throws here; the
                    // exception leaves this method after Trace.endSection, without clearing the
                    // use case fields or queuing the recognizer close.
                    CameraX session = holder.d;
                    int mode = 0;
                    if (session != null) {
                        CameraFactory info = session.f;
                        if (info == null) {
                            throw new IllegalStateException("CameraX not initialized yet.");
                        }
                        mode = info.b.i;
                    }
                    if (mode == 2) {
                        throw new UnsupportedOperationException(
                            "Unbind usecase is not supported in concurrent camera mode, "
                                + "call unbindAll() first.");
                    }
                    holder.c.t(
                        CollectionsKt.listOf(Arrays.copyOf(toUnbind, toUnbind.length)));
                } finally {
                    Trace.endSection();
                }
            }
        }
        // Cleared only after the unbind so the array above could still include them.
        previewUseCase = null;
        imageCaptureUseCase = null;
        // The recognizer is closed on the executor, after any load still queued there, not on the
        // calling thread.
        executor.execute(new RecognizerCloseTask(3, this));

        if (notify) {
            emit(MapsKt.mapOf(
                new Pair("type", "stopped"),
                new Pair("message", "手势控制已关闭")));
        }
    }

    /**
     * newRotation is a rotation value 0 to 3, from OrientationListener or from the display. The
     * analysis use case and the recorder's video source are each updated only when present.
     */
    public final void updateRotation(int newRotation) {
        RecordingController recorder = recordingController;
        ImageAnalysis imageCapture = imageCaptureUseCase;
        if (imageCapture != null && imageCapture.z(newRotation)) {
            CameraInternal snapshot = imageCapture.c();
            if (snapshot != null) {
                imageCapture.o.n = imageCapture.h(snapshot, false);
            }
        }
        if (recorder != null) {
            // The video capture target rotation is changed only while the recorder state is "idle".
            if (Objects.equals(recorder.state, "idle")) {
                VideoCapture analysis = recorder.videoSource;
                if (analysis.z(newRotation)) {
                    analysis.N();
                }
            }
        }
    }


    @Override
    public final void onDisplayAdded(int displayId) {
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
    }

    /**
     * Events for other displays, or while the view is detached, are ignored. The preview always
     * follows the display, while analysis and video follow the sensor when a value is stored: with
     * rotation 1 and the display at 0, the preview gets 0 and updateRotation gets 1.
     */
    @Override
    public final void onDisplayChanged(int displayId) {
        Display display = previewView.getDisplay();
        if (display == null || display.getDisplayId() != displayId) {
            return;
        }
        Preview preview = previewUseCase;
        if (preview != null) {
            if (preview.z(display.getRotation())) {
                preview.E();
            }
        }
        Integer stored = rotation;
        updateRotation(stored != null ? stored : display.getRotation());
    }

    @Override
    public final void onListen(EventSink events) {
        // The latest event is sent at once, so a listener attaching mid-session sees the current
        // status without waiting for the next change.
        eventSink = events;
        events.success(lastEvent);
    }

    @Override
    public final void onCancel() {
        // Later emits still update lastEvent for the next listener.
        eventSink = null;
    }

    /**
     * stopSession runs before isDisposed is set, because it returns at once when the flag is
     * already true. A pending permission request is answered with false and then cleared, so it is
     * never left waiting or answered twice.
     */
    @Override
    public final void dispose() {
        if (isDisposed) {
            return;
        }
        stopSession(false);
        isDisposed = true;
        RecordingController recorder = recordingController;
        if (recorder != null) {
            recorder.released = true;
            CallResult pendingResult = recorder.pendingPermissionReply;
            if (pendingResult != null) {
                pendingResult.success(Boolean.FALSE);
            }
            recorder.pendingPermissionReply = null;
            recorder.ioExecutor.shutdown();
            recorder.release();
            if (Objects.equals(recorder.state, "idle")) {
                // The record executor is shut down only while the recorder state is "idle".
                recorder.recordExecutor.shutdown();
            }
        }
        // The lifecycle observer, the display listener and both channel handlers registered in the
        // constructor are undone here.
        LifecycleRegistry lifecycle = hostContext.c;
        lifecycle.c("removeObserver");
        lifecycle.b.g(this);
        displayManager.unregisterDisplayListener(this);
        statusChannel.b(null);
        eventChannel.c(null);
        eventSink = null;
        // shutdown still runs tasks already queued, such as the RecognizerCloseTask from
        // stopSession, but accepts no new ones.
        executor.shutdown();
        callbacks.invoke();
    }
    /**
     * analysisEnabled selects FIT_CENTER over FILL_CENTER scaling and decides whether a
     * RecordingController exists, which in turn gates orientation tracking and video rotation.
     */
    public GestureController(
        Context context,
        platform.HostContext lifecycleContext,
        engine.EngineMessenger messenger,
        int viewId,
        boolean analysisEnabled,
        RemoveViewTask callbacks
    ) {
        super();
        this.hostContext = lifecycleContext;
        this.callbacks = callbacks;
        PreviewView preview = new PreviewView(context);
        preview.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
        preview.setScaleType(analysisEnabled ? PreviewView.ScaleType.FIT_CENTER : PreviewView.ScaleType.FILL_CENTER);
        previewView = preview;
        mainHandler = new Handler(Looper.getMainLooper());
        displayManager = (DisplayManager) lifecycleContext.getSystemService("display");
        executor = Executors.newSingleThreadExecutor();
        // Both channel names include viewId, so each view instance gets its own pair; view 3 uses
        // singsongs/gesture_camera/3 and singsongs/gesture_camera/3/events.
        statusChannel = new MethodEventChannel(messenger, "singsongs/gesture_camera/" + viewId, 1);
        eventChannel = new MethodEventChannel(messenger, "singsongs/gesture_camera/" + viewId + "/events", 0);
        Pair[] pairs = new Pair[]{
            new Pair("type", "status"),
            new Pair("message", "准备开启")
        };
        lastEvent = MapsKt.mapOf(pairs);
        // The recorder reports through an EmitFunction bound to this controller, so its events get
        // the same isDisposed check and lastEvent storage as the controller's own.
        recordingController = analysisEnabled
            ? new RecordingController(lifecycleContext, new EmitFunction(1, this, GestureController.class, "emit", "emit(Ljava/util/Map;)V", 0, 0))
            : null;
        lifecycleContext.c.a(this);
        // Passing mainHandler makes the display callbacks run on the main thread.
        displayManager.registerDisplayListener(this, mainHandler);
        eventChannel.c(this);
        statusChannel.b(new app.bridge.MultiChannelHandler(23, this));
    }
}
