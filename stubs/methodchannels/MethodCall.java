package methodchannels;

import android.content.pm.PackageManager;

import dart.DartExecutor;

/**
 * Stand-in for several Flutter system channels merged by R8 (localization, platform, deferred
 * components by kind; process text with the PackageManager). Not a method call.
 */
public final class MethodCall {
    public MethodCall(DartExecutor executor, int kind) {
    }

    public MethodCall(DartExecutor executor, PackageManager packageManager) {
    }
}
