package audio;

import dispatch.EventDispatcher;

/** Stand-in for the posted event of Media3's audio EventDispatcher; it tells the dispatcher the value. */
public final class EventTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final long value;

    public EventTask(EventDispatcher dispatcher, long value) {
        this.dispatcher = dispatcher;
        this.value = value;
    }

    @Override
    public void run() {
        dispatcher.delivered.add(value);
    }
}
