package session.event;

/** Stand-in for a proto enum EventDetailsVerifier checks; its numbers are not in the repo, so none is known. */
public enum FirstEventEnum {
    ;

    public static FirstEventEnum forNumber(int number) {
        return null;
    }
}
