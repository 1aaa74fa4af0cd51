package dart;

import common.CallResult;
import engine.EngineMessenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for Flutter's DartMessenger: channel name to handler, and what the app sent to each
 * channel. Messages stay objects (no codec).
 */
public final class DartMessenger implements EngineMessenger {
    private final HashMap<String, MessageHandler> handlers = new HashMap<>();
    private final HashMap<String, List<Object>> sent = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, Object message) {
        sent.computeIfAbsent(channel, k -> new ArrayList<>()).add(message);
    }

    /** A message from the Dart side; with no handler for the channel the reply is notImplemented. */
    public void deliver(String channel, Object message, CallResult reply) {
        MessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMessage(message, reply);
        }
    }

    public boolean hasHandler(String channel) {
        return handlers.containsKey(channel);
    }

    /** What was sent to the channel so far, oldest first. */
    public List<Object> sent(String channel) {
        return sent.getOrDefault(channel, new ArrayList<>());
    }
}
