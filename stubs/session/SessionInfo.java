package session;

/** Stand-in for outside session data (type only). */
public class SessionInfo {
}
