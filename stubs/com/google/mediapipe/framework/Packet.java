package com.google.mediapipe.framework;

/** Stand-in for MediaPipe's Packet (native in MediaPipe): emptiness and timestamp. */
public class Packet {
    public boolean empty;
    public long timestampUs;

    /** isEmpty. */
    public boolean c() {
        return empty;
    }

    /** getTimestamp, in microseconds. */
    public long b() {
        return timestampUs;
    }
}
