package channels;

import android.content.Context;

import flutter.engine.FlutterEngine;

/** Stand-in for Flutter's display-metrics hook on a new engine; nothing to measure here. */
public final class EngineHooks {
    public static void attach(Context context, FlutterEngine engine) {}
}
