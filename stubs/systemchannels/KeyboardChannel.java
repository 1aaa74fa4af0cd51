package systemchannels;

import dart.DartExecutor;

/** Stand-in for a Flutter system channel (SystemChannel); nothing is sent on it here. */
public final class KeyboardChannel {
    public KeyboardChannel(DartExecutor executor) {
    }
}
