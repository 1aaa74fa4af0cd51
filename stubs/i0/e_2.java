package i0;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

import camera.CameraSelector;
import camera.CameraStatus;
import s.k1_2;

/**
 * Stand-in for CameraX ProcessCameraProvider: one shared instance {@code g} with its lock
 * {@code a}, init future {@code b}, camera repository {@code c} and CameraX {@code d}. The device
 * has one front camera (sensor orientation 270).
 */
public final class e_2 {
    public static final e_2 g = new e_2();

    public final Object a = new Object();
    public ListenableFuture b;
    public final Repository c = new Repository();
    public s.r_2 d;

    private final u.c0_2 frontCamera = new u.c0_2(270, true);

    /** Binds the use cases to the front camera for the owner's lifecycle; the camera then opens. */
    public b_2 bindToLifecycle(LifecycleOwner owner, CameraSelector selector, k1_2... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalStateException("Trying to bind to a lifecycle that is destroyed");
        }
        if (!selector.front) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        for (k1_2 useCase : useCases) {
            if (useCase.camera != null) {
                throw new IllegalStateException("Use case already bound");
            }
            useCase.camera = frontCamera;
            c.bound.add(useCase);
            if (useCase instanceof s.b0_2) {
                s.b0_2 analysis = (s.b0_2) useCase;
                analysis.o.n = analysis.h(frontCamera, false);
            }
        }
        b_2 binding = new b_2();
        binding.R.e0.a.b().setValue(new CameraStatus(null));
        return binding;
    }

    /** Stand-in for LifecycleCameraRepository; {@code t} unbinds use cases. */
    public static final class Repository {
        public final List<k1_2> bound = new ArrayList<>();

        public void t(List useCases) {
            for (Object item : useCases) {
                k1_2 useCase = (k1_2) item;
                useCase.camera = null;
                bound.remove(useCase);
            }
        }
    }
}
