package functions;

/** Stand-in for Media3's ListenerSet.Event. */
public interface ResourceHandler {
    void handle(Object listener);
}
