package io.flutter.embedding.engine.renderer;

import io.flutter.embedding.engine.FlutterJNI;

/** Stand-in for Flutter's FlutterRenderer (shrunk name): nothing is drawn here. */
public final class l_2 {
    public l_2(FlutterJNI flutterJNI) {
    }
}
