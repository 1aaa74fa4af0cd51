package app.channel;

import java.util.Optional;
import java.util.concurrent.Executor;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import tasks.DeferredRunnable;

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
        switch (mode) {
            case 0: {
                GestureController controller = this.controller;
                int token = this.token;
                // Stale tasks do nothing: stopSession clears isActive and bumps sessionToken, so a
                // task queued for an older session fails this check.
                if (!controller.isSessionActive(token)) break;
                final Float kMinConfidence = 0.6F;
                try {
                    platform.HostContext context = controller.hostContext;
                    g7.b_2 builder = holistic.LandmarkerOptions.a();
                    b4.h0_2 baseOptions = w6.a_2.a();
                    // Points the base options at the bundled model asset by name.
                    baseOptions.n = Optional.of("gesture_recognizer.task");
                    builder.a = baseOptions.a();
                    builder.b = 2;
                    builder.c = Optional.of(2);
                    builder.d = Optional.of(kMinConfidence);
                    builder.e = Optional.of(kMinConfidence);
                    builder.f = Optional.of(kMinConfidence);
                    controller.gestureRecognizer = g7.g_2.d(context, builder.a());
                    // The timestamp counter restarts from zero for each newly created recognizer.
                    controller.lastTimestamp = 0L;
                    // The camera step runs next, on the main thread, and only after the recognizer
                    // has loaded.
                    controller.mainHandler.post(new GestureTask(controller, token, 1));
                } catch (Exception ex) {
                    // Every failure is reported with this task's token, so a message from an older
                    // session can be told apart.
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
                i0.e_2 holder = i0.e_2.g;
                ListenableFuture initFuture;
                // The lock ensures that two racing tasks create only one initialization future;
                // later calls reuse the stored one.
                synchronized (holder.a) {
                    initFuture = holder.b;
                    if (initFuture == null) {
                        s.r_2 cameraX = new s.r_2(context);
                        initFuture = a.a_2.l(new b9.j0_2(6, holder, cameraX));
                        holder.b = initFuture;
                    }
                }
                ba.o_2 initStep = new ba.o_2(1, context);
                i0.d_2 mapper = new i0.d_2(0, initStep);
                Executor directExecutor = MoreExecutors.directExecutor();
                ListenableFuture providerFuture = Futures.transformAsync(initFuture, new y.g_2(mapper), directExecutor);
                // The callback gets the token, so it can be checked against the current session
                // when it runs.
                providerFuture.addListener(new DeferredRunnable(token, 8, controller, providerFuture), controller.hostContext.getMainExecutor());
                break;
            }
        }
    }
}
