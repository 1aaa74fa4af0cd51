package com.google.mediapipe.tasks.vision.gesturerecognizer;

import java.util.Optional;
import com.google.mediapipe.tasks.core.BaseOptions;

/** Stand-in for MediaPipe GestureRecognizerOptions: base options, running mode (2 = video), hands and confidences. */
public final class GestureRecognizerOptions {
    public final BaseOptions baseOptions;
    public final int runningMode;
    public final Optional<Integer> numHands;
    public final Optional<Float> minHandDetectionConfidence;

    public GestureRecognizerOptions(Builder builder) {
        baseOptions = builder.a;
        runningMode = builder.b;
        numHands = builder.c;
        minHandDetectionConfidence = builder.d;
    }

    /** builder. */
    public static Builder a() {
        return new Builder();
    }

    /** Stand-in for MediaPipe GestureRecognizerOptions.Builder. */
    public static final class Builder {
        public BaseOptions a;
        public int b;
        public Optional<Integer> c = Optional.empty();
        public Optional<Float> d = Optional.empty();
        public Optional<Float> e = Optional.empty();
        public Optional<Float> f = Optional.empty();

        /** build. */
        public GestureRecognizerOptions a() {
            // Unlike MediaPipe's build(), nothing is validated here, and fields e and f are not
            // kept.
            return new GestureRecognizerOptions(this);
        }
    }
}
