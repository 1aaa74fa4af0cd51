package plugin;

import stream.EventStream;

/** Stand-in for a plugin that owns an event stream. */
public class StreamOwner {
    public EventStream stream = new EventStream();
}
