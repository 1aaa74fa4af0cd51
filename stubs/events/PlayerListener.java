package events;

/** Stand-in for Media3's Player.Listener, as the listener events call it. */
public interface PlayerListener {
    void onStateUpdate(StateUpdate update);

    void onEventUpdate(EventUpdate update);
}
