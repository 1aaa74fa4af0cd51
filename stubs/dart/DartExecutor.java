package dart;

import android.content.res.AssetManager;

import common.CallResult;
import engine.EngineMessenger;
import io.flutter.embedding.engine.FlutterJNI;

import java.util.List;

/**
 * Stand-in for Flutter's DartExecutor: the engine's messenger, handing every call to its
 * {@link DartMessenger}. No Dart VM runs: the entrypoint is only recorded. The Dart side (tests)
 * reaches the app through {@link #deliver}.
 */
public final class DartExecutor implements EngineMessenger {
    public final DartMessenger messageHandler = new DartMessenger();
    public DartEntrypoint entrypoint;

    public DartExecutor(FlutterJNI flutterJNI, AssetManager assetManager, long engineId) {
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint, List<String> args) {
        entrypoint = dartEntrypoint;
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        messageHandler.setMessageHandler(channel, handler);
    }

    @Override
    public void send(String channel, Object message) {
        messageHandler.send(channel, message);
    }

    public void deliver(String channel, Object message, CallResult reply) {
        messageHandler.deliver(channel, message, reply);
    }

    public boolean hasHandler(String channel) {
        return messageHandler.hasHandler(channel);
    }

    public List<Object> sent(String channel) {
        return messageHandler.sent(channel);
    }
}
