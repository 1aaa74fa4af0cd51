package androidx.camera.core.impl.utils;

import android.os.Looper;

import com.google.common.base.Preconditions;

/** Stand-in for CameraX Threads. */
public final class Threads {
    /** checkMainThread. */
    public static void d() {
        Preconditions.checkState(Looper.getMainLooper().isCurrentThread(), "Not in application's main thread");
    }
}
