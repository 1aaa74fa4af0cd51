package processtext;

import methodchannels.MethodCall;

/** Stand-in for Flutter's ProcessTextPlugin. */
public final class ProcessTextPlugin {
    public final MethodCall channel;

    public ProcessTextPlugin(MethodCall channel) {
        this.channel = channel;
    }
}
