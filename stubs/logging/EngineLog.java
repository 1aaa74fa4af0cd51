package logging;

import android.util.Log;

/** Stand-in for Flutter's io.flutter.Log: writes to android.util.Log. */
public final class EngineLog {
    public static void error(String message) {
        Log.e("FlutterEngine", message);
    }

    public static void fatal(String message) {
        Log.wtf("FlutterEngine", message);
    }
}
