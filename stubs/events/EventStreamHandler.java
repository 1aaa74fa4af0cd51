package events;

/** Stand-in for Flutter's EventChannel.StreamHandler. */
public interface EventStreamHandler {
    void onListen(EventSink events);

    void onCancel();
}
