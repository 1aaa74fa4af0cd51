package player;

import events.ErrorEvent;

/** Stand-in for a Media3 player listener (not the app's GestureAnalyzer). */
public interface GestureAnalyzer {
    void dispatchEvent(ErrorEvent event);

    void release();
}
