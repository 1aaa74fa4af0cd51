package io.flutter.plugin.platform;

import android.content.Context;

import codecs.DefaultCodec;

/** Stand-in for Flutter's PlatformViewFactory: creates the native view of one view type. */
public abstract class PlatformViewFactory {
    public PlatformViewFactory(DefaultCodec createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
