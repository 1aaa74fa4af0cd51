package methodchannels;

import android.content.pm.PackageManager;

import dart.DartExecutor;

/**
 * Stand-in for several Flutter system channels merged by R8 (localization, platform, deferred
 * components by kind; process text with the PackageManager). Not a method call.
 */
public final class MethodCall {
    public final DartExecutor executor;
    public final int kind;
    public final PackageManager packageManager;

    public MethodCall(DartExecutor executor, int kind) {
        this.executor = executor;
        this.kind = kind;
        this.packageManager = null;
    }

    public MethodCall(DartExecutor executor, PackageManager packageManager) {
        this.executor = executor;
        this.kind = -1;
        this.packageManager = packageManager;
    }
}
