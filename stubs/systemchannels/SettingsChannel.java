package systemchannels;

import dart.DartExecutor;

/** Stand-in for Flutter's SettingsChannel; nothing is sent on it here. */
public final class SettingsChannel {
    public final DartExecutor executor;

    public SettingsChannel(DartExecutor executor) {
        this.executor = executor;
    }
}
