package recognition;

import java.util.List;

/** Stand-in for MediaPipe GestureRecognizerResult: per hand its handedness, gestures and world landmarks. */
public class RecognitionOutput {
    public final List hands;
    public final List gestures;
    public final List worldLandmarks;

    public RecognitionOutput(List hands, List gestures, List worldLandmarks) {
        this.hands = hands;
        this.gestures = gestures;
        this.worldLandmarks = worldLandmarks;
    }

    /** From the recognizer's output lists; the landmarks and the timestamp are not kept. */
    public static RecognitionOutput create(List landmarks, List worldLandmarks, List handedness, List gestures,
            long timestampMs) {
        return new RecognitionOutput(handedness, gestures, worldLandmarks);
    }
}
