package tasks;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Map;

import app.channel.FrameCallback;
import app.channel.GestureController;
import app.channel.RecordingController;
import camera.CameraSelector;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;

/**
 * A main-thread step of a gesture session, dropped when the session with {@code token} is no
 * longer active. Kind 6 emits a frame payload, kind 7 ends the session with an error event, kind 8
 * binds the camera once the camera provider is ready.
 */
public final class DeferredRunnable implements Runnable {
    public final int token;
    public final int kind;
    public final GestureController view;
    public final Object payload;

    public DeferredRunnable(int token, int kind, GestureController view, Object payload) {
        this.token = token;
        this.kind = kind;
        this.view = view;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (!view.isSessionActive(token)) {
            return;
        }
        switch (kind) {
            case 6:
                view.emit((Map) payload);
                return;
            case 7:
                // Ending the session lets a later "start" begin a new one.
                view.stopSession(false);
                view.emit(MapsKt.mapOf(new Pair("type", "error"), new Pair("message", payload)));
                return;
            default:
                bindCamera();
        }
    }

    private void bindCamera() {
        ProcessCameraProvider provider;
        try {
            provider = (ProcessCameraProvider) ((ListenableFuture) payload).get();
        } catch (Exception e) {
            view.reportError(token, "摄像头启动失败，请关闭后重试", e);
            return;
        }
        view.cameraHolder = provider;
        int rotation = view.getRotation();
        Preview preview = new Preview();
        preview.z(rotation);
        preview.setSurfaceProvider(view.previewView.getSurfaceProvider());
        ImageAnalysis analysis = new ImageAnalysis();
        analysis.z(rotation);
        FrameCallback callback = new FrameCallback(view, token);
        // Analysis runs on the view's single thread, so it never overlaps closing the recognizer.
        analysis.setAnalyzer(view.executor, callback);
        RecordingController recorder = view.recordingController;
        UseCase[] useCases = recorder != null
                ? new UseCase[]{preview, analysis, recorder.videoSource}
                : new UseCase[]{preview, analysis};
        view.previewUseCase = preview;
        view.imageCaptureUseCase = analysis;
        try {
            view.cameraBinding = provider.bindToLifecycle(view.hostContext, CameraSelector.DEFAULT_FRONT_CAMERA, useCases);
        } catch (Exception e) {
            view.reportError(token, "摄像头暂不可用，请关闭其他相机应用后重试", e);
            return;
        }
        view.lifecycleObserver = callback;
        view.cameraBinding.R.e0.a.b().observe(view.hostContext, callback);
        view.emit(MapsKt.mapOf(new Pair("type", "status"), new Pair("message", "手势识别已开启")));
    }
}
