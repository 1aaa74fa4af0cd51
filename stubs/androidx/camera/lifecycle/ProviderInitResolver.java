package androidx.camera.lifecycle;

import com.google.common.util.concurrent.SettableFuture;

/** Stand-in for ProcessCameraProvider's init resolver (kind 6): initializes CameraX at once. */
public final class ProviderInitResolver {
    public final ProcessCameraProvider provider;
    public final androidx.camera.core.CameraX cameraX;

    public ProviderInitResolver(int kind, ProcessCameraProvider provider, androidx.camera.core.CameraX cameraX) {
        this.provider = provider;
        this.cameraX = cameraX;
    }

    /** attachCompleter. */
    public Object a(SettableFuture completer) {
        provider.d = cameraX;
        // The future completes at once with null here, whereas the real resolver completes it only
        // once CameraX's own initialization finishes.
        completer.set(null);
        return "ProcessCameraProvider-initializeCameraX";
    }
}
