package common;

/** Stand-in for Media3's Clock: the time source of a media clock. */
public interface Clock {
    long elapsedRealtime();
}
