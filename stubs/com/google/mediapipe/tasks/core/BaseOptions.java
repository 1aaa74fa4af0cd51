package com.google.mediapipe.tasks.core;

import java.util.Optional;

/** Stand-in for MediaPipe BaseOptions: the model asset path. */
public final class BaseOptions {
    public final Optional<String> modelAssetPath;

    public BaseOptions(Optional<String> modelAssetPath) {
        this.modelAssetPath = modelAssetPath;
    }

    /** builder. */
    public static Builder a() {
        return new Builder();
    }

    /** Stand-in for MediaPipe BaseOptions.Builder; {@code n} is the model asset path. */
    public static final class Builder {
        public Optional<String> n = Optional.empty();

        /** build. */
        public BaseOptions a() {
            return new BaseOptions(n);
        }
    }
}
