package camera;

/** Stand-in for CameraX ImageAnalysis.Analyzer. */
public interface FrameAnalyzer {
    void analyze(CameraFrame image);
}
