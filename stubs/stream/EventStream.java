package stream;

/** Stand-in for a plugin's event stream: the current sink and a change count. */
public class EventStream {
    public Object sink;
    public int changes;

    public void notifyChanged() {
        changes++;
    }
}
