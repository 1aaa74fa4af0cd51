package processtext;

import methodchannels.MethodCall;

/** Stand-in for Flutter's ProcessTextPlugin. */
public final class ProcessTextPlugin {
    public ProcessTextPlugin(MethodCall channel) {
    }
}
