package engine;

import common.CallResult;

/**
 * Stand-in for Flutter's BinaryMessenger. No codec runs here: messages travel as objects (a
 * {@link calls.ChannelCall} for a method call).
 */
public interface EngineMessenger {
    /** Receives the messages the Dart side sends to one channel. */
    interface MessageHandler {
        void onMessage(Object message, CallResult reply);
    }

    /** Registers the handler of a channel name; null removes it. */
    void setMessageHandler(String channel, MessageHandler handler);

    /** Sends a message from the app to the Dart side of a channel. */
    void send(String channel, Object message);
}
