package systemchannels;

import dart.DartExecutor;

/** Stand-in for Flutter's RestorationChannel; nothing is sent on it here. */
public final class RestorationChannel {
    public RestorationChannel(DartExecutor executor, boolean waitForRestorationData) {
    }
}
