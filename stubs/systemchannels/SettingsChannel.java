package systemchannels;

import dart.DartExecutor;

/** Stand-in for Flutter's SettingsChannel; nothing is sent on it here. */
public final class SettingsChannel {
    public SettingsChannel(DartExecutor executor) {
    }
}
