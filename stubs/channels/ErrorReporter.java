package channels;

import android.util.Log;

/** Stand-in for Flutter's error report: logs the message. */
public final class ErrorReporter {
    public static void report(String message) {
        Log.e("FlutterEngineGroup", message);
    }
}
