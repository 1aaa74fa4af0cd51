package androidx.camera.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

import camera.CameraSelector;
import camera.CameraStatus;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Camera;

/**
 * Stand-in for CameraX ProcessCameraProvider: one shared instance {@code g} with its lock
 * {@code a}, init future {@code b}, camera repository {@code c} and CameraX {@code d}. The device
 * has one front camera (sensor orientation 270).
 */
public final class ProcessCameraProvider {
    public static final ProcessCameraProvider g = new ProcessCameraProvider();

    public final Object a = new Object();
    public ListenableFuture b;
    public final Repository c = new Repository();
    public androidx.camera.core.CameraX d;

    private final CameraInternal frontCamera = new CameraInternal(270, true);

    /** Binds the use cases to the front camera for the owner's lifecycle; the camera then opens. */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalStateException("Trying to bind to a lifecycle that is destroyed");
        }
        if (!selector.front) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        for (UseCase useCase : useCases) {
            if (useCase.camera != null) {
                throw new IllegalStateException("Use case already bound");
            }
            useCase.camera = frontCamera;
            c.bound.add(useCase);
            if (useCase instanceof ImageAnalysis) {
                ImageAnalysis analysis = (ImageAnalysis) useCase;
                analysis.o.n = analysis.h(frontCamera, false);
            }
        }
        Camera binding = new Camera();
        binding.R.e0.a.b().setValue(new CameraStatus(null));
        return binding;
    }

    /** Stand-in for LifecycleCameraRepository; {@code t} unbinds use cases. */
    public static final class Repository {
        public final List<UseCase> bound = new ArrayList<>();

        public void t(List useCases) {
            for (Object item : useCases) {
                UseCase useCase = (UseCase) item;
                useCase.camera = null;
                bound.remove(useCase);
            }
        }
    }
}
