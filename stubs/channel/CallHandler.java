package channel;

import calls.ChannelCall;
import common.CallResult;

/** Stand-in for Flutter's MethodChannel.MethodCallHandler. */
public interface CallHandler {
    /**
     * Unlike Flutter's onMethodCall, declares a checked Exception.
     */
    void handleCall(ChannelCall call, CallResult result) throws Exception;
}
