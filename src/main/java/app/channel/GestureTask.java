/*
 * Runs the two ordered steps that start a gesture session. Mode 0, run on the controller's
 * executor, builds the recognizer and then posts mode 1 to the main handler. Mode 1 gets the
 * shared camera provider and hands the resulting future to a DeferredRunnable on the main
 * executor. Each step first checks isSessionActive with its token and does nothing once that
 * session was stopped or replaced.
 */
package app.channel;

import java.util.Optional;
import java.util.concurrent.Executor;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import tasks.DeferredRunnable;
import com.google.mediapipe.tasks.vision.gesturerecognizer.GestureRecognizerOptions;
import com.google.mediapipe.tasks.vision.gesturerecognizer.GestureRecognizer;
import androidx.camera.core.impl.utils.futures.FunctionAsyncAdapter;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.camera.lifecycle.SharedProviderFunction;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.lifecycle.ProviderInitResolver;
import com.google.mediapipe.tasks.core.BaseOptions;
import androidx.camera.lifecycle.ProviderMapping;
import androidx.camera.core.CameraX;

/**
 * One step of starting a gesture session for {@link GestureController}.
 * Mode 0 loads the gesture recognizer; any other mode obtains the camera provider.
 */
public final class GestureTask implements Runnable {
    public final int mode;
    public final GestureController controller;
    public final int token;

    public GestureTask(GestureController controller, int token, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.token = token;
    }

    @Override
    public final void run() {
        // Only 0 has its own case; mode 1, or any other value, takes the provider path.
        switch (mode) {
            case 0: {
                GestureController controller = this.controller;
                int token = this.token;
                if (!controller.isSessionActive(token)) break;
                // The same 0.6 threshold is set on all three Optional float options of the
                // builder.
                final Float kMinConfidence = 0.6F;
                try {
                    platform.HostContext context = controller.hostContext;
                    GestureRecognizerOptions.Builder builder = GestureRecognizerOptions.a();
                    BaseOptions.Builder baseOptions = BaseOptions.a();
                    baseOptions.n = Optional.of("gesture_recognizer.task");
                    builder.a = baseOptions.a();
                    builder.b = 2;
                    builder.c = Optional.of(2);
                    builder.d = Optional.of(kMinConfidence);
                    builder.e = Optional.of(kMinConfidence);
                    builder.f = Optional.of(kMinConfidence);
                    controller.gestureRecognizer = GestureRecognizer.d(context, builder.a());
                    controller.lastTimestamp = 0L;
                    // The next step is posted only after the recognizer is stored, so the provider
                    // step never starts for this token without one.
                    controller.mainHandler.post(new GestureTask(controller, token, 1));
                } catch (Exception ex) {
                    controller.reportError(token, "手势模型加载失败，请关闭后重试", ex);
                } catch (LinkageError error) {
                    controller.reportError(token, "手势组件初始化失败，请关闭后重试", error);
                }
                break;
            }
            default: {
                GestureController controller = this.controller;
                int token = this.token;
                if (!controller.isSessionActive(token)) break;
                platform.HostContext context = controller.hostContext;
                // Shared camera provider; its initialization future is created on first use.
                ProcessCameraProvider holder = ProcessCameraProvider.g;
                ListenableFuture initFuture;
                // The lock makes concurrent first calls share one initialization future instead of
                // each creating a CameraX; later calls reuse the stored future.
                synchronized (holder.a) {
                    initFuture = holder.b;
                    if (initFuture == null) {
                        CameraX cameraX = new CameraX(context);
                        initFuture = CallbackToFutureAdapter.l(new ProviderInitResolver(6, holder, cameraX));
                        holder.b = initFuture;
                    }
                }
                SharedProviderFunction initStep = new SharedProviderFunction(1, context);
                ProviderMapping mapper = new ProviderMapping(0, initStep);
                Executor directExecutor = MoreExecutors.directExecutor();
                // The direct executor runs the mapping on whichever thread completes the init
                // future; only the final listener moves to the main executor, where
                // DeferredRunnable gets both the token and the future.
                ListenableFuture providerFuture = Futures.transformAsync(initFuture, new FunctionAsyncAdapter(mapper), directExecutor);
                providerFuture.addListener(new DeferredRunnable(token, 8, controller, providerFuture), controller.hostContext.getMainExecutor());
                break;
            }
        }
    }
}
