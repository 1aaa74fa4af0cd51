package holistic;

import java.util.Optional;

/** Stand-in for MediaPipe GestureRecognizerOptions: base options, running mode (2 = video), hands and confidences. */
public final class LandmarkerOptions {
    public final w6.a_2 baseOptions;
    public final int runningMode;
    public final Optional<Integer> numHands;
    public final Optional<Float> minHandDetectionConfidence;

    public LandmarkerOptions(g7.b_2 builder) {
        baseOptions = builder.a;
        runningMode = builder.b;
        numHands = builder.c;
        minHandDetectionConfidence = builder.d;
    }

    /** builder. */
    public static g7.b_2 a() {
        return new g7.b_2();
    }
}
