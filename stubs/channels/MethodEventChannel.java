package channels;

import calls.ChannelCall;
import channel.CallHandler;
import common.CallResult;
import engine.EngineMessenger;
import events.EventSink;
import events.EventStreamHandler;

/**
 * Stand-in for Flutter's MethodChannel (kind 1) and EventChannel (kind 0), merged in one class as
 * the app calls them. Calls from the Dart side arrive through the messenger as {@link ChannelCall}s;
 * an event channel takes "listen" and "cancel".
 */
public final class MethodEventChannel implements EngineMessenger.MessageHandler {
    public final EngineMessenger messenger;
    public final String name;
    public final int kind;
    private CallHandler callHandler;
    private EventStreamHandler streamHandler;

    public MethodEventChannel(EngineMessenger messenger, String name, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.kind = kind;
    }

    /** setMethodCallHandler; null unregisters the channel. */
    public void b(CallHandler handler) {
        callHandler = handler;
        messenger.setMessageHandler(name, handler == null ? null : this);
    }

    /** setStreamHandler; null unregisters the channel. */
    public void c(EventStreamHandler handler) {
        streamHandler = handler;
        messenger.setMessageHandler(name, handler == null ? null : this);
    }

    /** Calls a method on the Dart side; no Dart answer arrives here, so the result is not called. */
    public void invokeMethod(String method, Object arguments, CallResult result) {
        messenger.send(name, new ChannelCall(method, arguments));
    }

    @Override
    public void onMessage(Object message, CallResult reply) {
        ChannelCall call = (ChannelCall) message;
        if (kind == 1) {
            try {
                callHandler.handleCall(call, reply);
            } catch (Exception e) {
                reply.error("error", e.getMessage(), null);
            }
            return;
        }
        if ("listen".equals(call.method)) {
            streamHandler.onListen(new EventSink() {
                @Override
                public void success(Object event) {
                    messenger.send(name, event);
                }
            });
            reply.success(null);
        } else if ("cancel".equals(call.method)) {
            streamHandler.onCancel();
            reply.success(null);
        } else {
            reply.notImplemented();
        }
    }
}
