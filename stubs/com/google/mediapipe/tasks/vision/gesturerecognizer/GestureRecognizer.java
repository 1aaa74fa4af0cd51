package com.google.mediapipe.tasks.vision.gesturerecognizer;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import handdata.GestureScore;
import handdata.HandSummary;
import handdata.WorldPoint;
import recognition.RecognitionOutput;
import com.google.mediapipe.framework.image.MPImage;

/**
 * Stand-in for MediaPipe GestureRecognizer. The real model cannot be had, so one short rule reads
 * the image: pixels that differ from the top-left corner's colour form the hand. No such pixel
 * means no hand. The shape of their bounding box picks the gesture (tall: Pointing_Up, wide:
 * Closed_Fist, else Open_Palm), the share of the box they fill is the score, and 21 landmarks are
 * spread over the box.
 */
public final class GestureRecognizer {
    private final GestureRecognizerOptions options;
    private long lastTimestampMs = Long.MIN_VALUE;
    private boolean closed;

    private GestureRecognizer(GestureRecognizerOptions options) {
        this.options = options;
    }

    /** createFromOptions: opens the model asset named in the base options; fails when it is missing. */
    public static GestureRecognizer d(Context context, GestureRecognizerOptions options) throws Exception {
        if (options.runningMode != 2 || options.numHands.orElse(1) < 1) {
            throw new IllegalArgumentException("Invalid gesture recognizer options");
        }
        String path = options.baseOptions.modelAssetPath.orElseThrow(
                () -> new IllegalArgumentException("Model asset path is not set"));
        try (InputStream model = context.getAssets().open(path)) {
            if (model.read() < 0) {
                throw new IllegalStateException("Empty model asset: " + path);
            }
        }
        return new GestureRecognizer(options);
    }

    /** recognizeForVideo: timestamps must increase. */
    public RecognitionOutput g(MPImage image, long timestampMs) {
        if (closed || image.closed) {
            throw new IllegalStateException("Recognizer or image already closed");
        }
        if (timestampMs <= lastTimestampMs) {
            throw new IllegalArgumentException("Timestamp " + timestampMs + " is not after " + lastTimestampMs);
        }
        lastTimestampMs = timestampMs;
        Bitmap bitmap = image.container.bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int background = bitmap.getPixel(0, 0);
        int left = width, top = height, right = -1, bottom = -1, count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitmap.getPixel(x, y) != background) {
                    count++;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        float minScore = options.minHandDetectionConfidence.orElse(0.5f);
        int boxWidth = right - left + 1;
        int boxHeight = bottom - top + 1;
        float score = count == 0 ? 0f : (float) count / (boxWidth * boxHeight);
        if (count == 0 || score < minScore) {
            return new RecognitionOutput(Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
        }
        String label = boxHeight >= 2 * boxWidth ? "Pointing_Up"
                : boxWidth >= 2 * boxHeight ? "Closed_Fist" : "Open_Palm";
        List<WorldPoint> landmarks = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            float fx = (i % 5) / 4f - 0.5f;
            float fy = (i / 5) / 4f - 0.5f;
            landmarks.add(new WorldPoint(fx * boxWidth / width * 0.2f, fy * boxHeight / height * 0.2f, 0f));
        }
        return new RecognitionOutput(
                Collections.singletonList(new HandSummary(score, 0, "Right")),
                Collections.singletonList(Collections.singletonList(new GestureScore(score, label))),
                Collections.singletonList(landmarks));
    }

    public void close() {
        closed = true;
    }
}
