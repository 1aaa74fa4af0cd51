package textinput;

import dart.DartExecutor;

/** Stand-in for a Flutter system channel (the lifecycle slot); nothing is sent on it here. */
public final class TextInputChannel {
    public TextInputChannel(DartExecutor executor) {
    }
}
