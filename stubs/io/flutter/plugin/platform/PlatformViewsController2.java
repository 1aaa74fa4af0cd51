package io.flutter.plugin.platform;

import io.flutter.embedding.engine.FlutterJNI;

/** Stand-in for Flutter's PlatformViewsController2: holds the view registry ({@code i}) and the FlutterJNI ({@code T}). */
public final class PlatformViewsController2 {
    public PlatformViewRegistry i;
    public FlutterJNI T;
}
