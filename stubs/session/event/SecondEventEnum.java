package session.event;

/** Stand-in for a proto enum EventDetailsVerifier checks; its numbers are not in the repo, so none is known. */
public enum SecondEventEnum {
    ;

    public static SecondEventEnum forNumber(int number) {
        return null;
    }
}
