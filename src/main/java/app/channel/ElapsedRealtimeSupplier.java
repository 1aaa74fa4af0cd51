package app.channel;

import android.os.SystemClock;

/**
 * h() returns SystemClock.elapsedRealtime() boxed as a Long; use the shared INSTANCE.
 */
public final class ElapsedRealtimeSupplier extends s9.g_2 implements r9.a_2 {
    public static final ElapsedRealtimeSupplier INSTANCE = new ElapsedRealtimeSupplier(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

    public ElapsedRealtimeSupplier(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    public final Object h() {
        return Long.valueOf(SystemClock.elapsedRealtime());
    }
}
