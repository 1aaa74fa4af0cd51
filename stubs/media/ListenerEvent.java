package media;

/** Stand-in for Media3's ListenerSet.Event: something told to one listener. */
public interface ListenerEvent {
    void invoke(Object listener);
}
