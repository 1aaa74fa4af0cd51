package events;

/** Stand-in for a Media3 player state update handed to listeners. */
public class StateUpdate {
}
