package session;

/** Stand-in for a one-argument function of outside code. */
public interface SessionCallback {
    Object apply(Object value);
}
