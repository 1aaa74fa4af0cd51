package listeners;

/** Stand-in for the audio sink's listener (the renderer's sink listener): the renderer it serves. */
public final class ListenerHolder {
    public Object target;
}
