package x;

import android.os.Looper;

import com.google.common.base.Preconditions;

/** Stand-in for CameraX Threads. */
public final class g_2 {
    /** checkMainThread. */
    public static void d() {
        Preconditions.checkState(Looper.getMainLooper().isCurrentThread(), "Not in application's main thread");
    }
}
