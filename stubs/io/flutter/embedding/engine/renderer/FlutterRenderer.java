package io.flutter.embedding.engine.renderer;

import io.flutter.embedding.engine.FlutterJNI;

/** Stand-in for Flutter's FlutterRenderer (shrunk name): nothing is drawn here. */
public final class FlutterRenderer {
    public FlutterRenderer(FlutterJNI flutterJNI) {
    }
}
