package playback;

import session.SessionInfo;

/** Stand-in for a wrapper around a SessionInfo (outside code of unknown origin) (type only). */
public class SessionHolder {
    public SessionHolder(SessionInfo info) {
    }
}
