package session;

import player.ReleaseFlags;

/** Stand-in for Media3's ListenerSet.IterationFinishedEvent. */
public interface SessionListener {
    void releaseSession(Object listener, ReleaseFlags flags);
}
