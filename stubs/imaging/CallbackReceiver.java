package imaging;

/** Stand-in for a receiver of a CameraX capture callback. */
public interface CallbackReceiver {
    void receive(CaptureCallback callback);
}
