package systemchannels;

import dart.DartExecutor;
import channels.MethodEventChannel;

/**
 * Stand-in for two Flutter system channels merged by R8: kind 1 the navigation channel, kind 0 the
 * back-gesture channel. Its method channel sends on the executor.
 */
public final class EngineChannel {
    public final MethodEventChannel channel;

    public EngineChannel(DartExecutor executor, int kind) {
        channel = new MethodEventChannel(executor, kind == 1 ? "flutter/navigation" : "flutter/backgesture", 1);
    }
}
