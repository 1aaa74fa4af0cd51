package androidx.camera.core;

import android.graphics.Bitmap;

import java.util.concurrent.Executor;

import camera.CameraFrame;
import camera.FrameAnalyzer;

/**
 * Stand-in for CameraX ImageAnalysis. The camera is a device, so frames come from a Bitmap that a
 * caller hands to {@link #deliver}; a frame reaches the analyzer only while the use case is bound.
 */
public final class ImageAnalysis extends UseCase {
    public final Object p = new Object();
    public final ImageAnalysisAbstractAnalyzer o = new ImageAnalysisAbstractAnalyzer();
    public Object q;
    public int c;

    public void setAnalyzer(Executor executor, FrameAnalyzer analyzer) {
        synchronized (p) {
            synchronized (o.g0) {
                o.V = executor;
                o.i = analyzer;
            }
            q = analyzer;
        }
    }

    /** notifyState. */
    public void p() {}

    /** Hands one camera image to the analyzer on its executor; false when nothing takes it. */
    public boolean deliver(Bitmap image) {
        FrameAnalyzer analyzer;
        Executor executor;
        synchronized (o.g0) {
            analyzer = o.i;
            executor = o.V;
        }
        if (camera == null || analyzer == null) {
            return false;
        }
        CameraFrame frame = new CameraFrame(image.copy(Bitmap.Config.ARGB_8888, true), o.n);
        executor.execute(() -> analyzer.analyze(frame));
        return true;
    }
}
