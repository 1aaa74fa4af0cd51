package app.channel;

import app.channel.GestureController;
import com.google.mediapipe.tasks.vision.gesturerecognizer.GestureRecognizer;

/** Kind 3: after a stop, on the view's single thread, closes and forgets the gesture recognizer. */
public final class RecognizerCloseTask implements Runnable {
    public final int kind;
    public final GestureController controller;

    public RecognizerCloseTask(int kind, GestureController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void run() {
        GestureRecognizer recognizer = controller.gestureRecognizer;
        controller.gestureRecognizer = null;
        if (recognizer != null) {
            recognizer.close();
        }
    }
}
