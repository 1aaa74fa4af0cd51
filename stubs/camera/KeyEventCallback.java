package camera;

/** Stand-in for Flutter's KeyboardManager.Responder.OnKeyEventHandledCallback. */
public interface KeyEventCallback {
    void onKeyEventHandled(boolean handled);
}
