package events;

/** Stand-in for a Media3 player event update handed to listeners. */
public class EventUpdate {
}
