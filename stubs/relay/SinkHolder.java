package relay;

import events.EventSink;

/** Stand-in for an object holding a Flutter event sink. */
public class SinkHolder {
    public EventSink sink;
}
