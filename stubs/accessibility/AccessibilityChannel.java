package accessibility;

import dart.DartExecutor;
import io.flutter.embedding.engine.FlutterJNI;

/** Stand-in for Flutter's AccessibilityChannel; nothing is sent on it here. */
public final class AccessibilityChannel {
    public AccessibilityChannel(DartExecutor executor, FlutterJNI flutterJNI) {
    }
}
