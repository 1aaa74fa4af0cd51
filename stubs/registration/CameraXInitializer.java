package registration;

import flutter.engine.FlutterEngine;

/** Stand-in for Flutter's GeneratedPluginRegister: the app has no generated plugins to register. */
public final class CameraXInitializer {
    public static void initialize(FlutterEngine engine) {}
}
