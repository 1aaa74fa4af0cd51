package systemchannels;

import dart.DartExecutor;

/** Stand-in for Flutter's RestorationChannel; nothing is sent on it here. */
public final class RestorationChannel {
    public final DartExecutor executor;
    public final boolean waitForRestorationData;

    public RestorationChannel(DartExecutor executor, boolean waitForRestorationData) {
        this.executor = executor;
        this.waitForRestorationData = waitForRestorationData;
    }
}
