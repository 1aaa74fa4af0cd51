package state;

/** Stand-in for a holder whose source yields a future on request. */
public class SessionHolder {
    public SessionSource source;
}
