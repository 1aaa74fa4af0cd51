package session.event;

/** Stand-in for a proto enum EventDetailsVerifier checks; its numbers are not in the repo, so none is known. */
public enum FourthEventEnum {
    ;

    public static FourthEventEnum forNumber(int number) {
        return null;
    }
}
