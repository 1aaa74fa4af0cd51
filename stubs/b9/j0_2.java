package b9;

import com.google.common.util.concurrent.SettableFuture;

/** Stand-in for ProcessCameraProvider's init resolver (kind 6): initializes CameraX at once. */
public final class j0_2 {
    public final i0.e_2 provider;
    public final s.r_2 cameraX;

    public j0_2(int kind, i0.e_2 provider, s.r_2 cameraX) {
        this.provider = provider;
        this.cameraX = cameraX;
    }

    /** attachCompleter. */
    public Object a(SettableFuture completer) {
        provider.d = cameraX;
        completer.set(null);
        return "ProcessCameraProvider-initializeCameraX";
    }
}
