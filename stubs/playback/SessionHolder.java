package playback;

import session.SessionInfo;

/** Stand-in for a wrapper around a SessionInfo (outside code of unknown origin): a plain holder. */
public class SessionHolder {
    public final SessionInfo info;

    public SessionHolder(SessionInfo info) {
        this.info = info;
    }
}
