package transport;

/** Stand-in for datatransport's Priority, in value order. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
