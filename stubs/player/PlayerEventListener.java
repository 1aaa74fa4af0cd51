package player;

import events.ErrorEvent;

/** Stand-in for a Media3 player listener: told of a player error, and released. */
public interface PlayerEventListener {
    void dispatchEvent(ErrorEvent event);

    void release();
}
