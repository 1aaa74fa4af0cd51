package io.flutter.plugin.platform;

import io.flutter.embedding.engine.FlutterJNI;

/** Stand-in for Flutter's PlatformViewsController: holds the view registry ({@code i}) and the FlutterJNI ({@code T}). */
public final class PlatformViewsController {
    public PlatformViewRegistry i = new PlatformViewRegistry();
    public FlutterJNI T;
}
