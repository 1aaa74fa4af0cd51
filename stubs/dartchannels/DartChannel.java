package dartchannels;

import dart.DartExecutor;

/** Stand-in for Flutter's DeferredComponentChannel; nothing is sent on it here. */
public final class DartChannel {
    public DartChannel(DartExecutor executor) {
    }
}
