package io.flutter.embedding.engine.plugins.util;

import flutter.engine.FlutterEngine;

/** Stand-in for Flutter's GeneratedPluginRegister: the app has no generated plugins to register. */
public final class GeneratedPluginRegister {
    public static void registerGeneratedPlugins(FlutterEngine engine) {}
}
