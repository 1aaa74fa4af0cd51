package androidx.camera.core;

import java.util.concurrent.Executor;

/** Stand-in for CameraX ImageAnalysisAbstractAnalyzer: the analyzer, its executor and the rotation. */
public final class ImageAnalysisAbstractAnalyzer {
    public final Object g0 = new Object();
    public camera.FrameAnalyzer i;
    public Executor V;
    public int n;

    /** clearCache: no frames are cached here. */
    public void c() {}
}
