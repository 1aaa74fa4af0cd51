package s2;

import app.channel.GestureController;

/** Kind 3: after a stop, on the view's single thread, closes and forgets the gesture recognizer. */
public final class b_2 implements Runnable {
    public final int kind;
    public final GestureController controller;

    public b_2(int kind, GestureController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void run() {
        g7.g_2 recognizer = controller.gestureRecognizer;
        controller.gestureRecognizer = null;
        if (recognizer != null) {
            recognizer.close();
        }
    }
}
