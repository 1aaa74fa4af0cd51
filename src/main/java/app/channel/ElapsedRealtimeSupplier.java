/*
 * Exposes SystemClock.elapsedRealtime as a Kotlin zero-argument function reference, so code that
 * takes a clock function can be given the device's uptime clock.
 */
package app.channel;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * invoke() returns SystemClock.elapsedRealtime() boxed as a Long; use the shared INSTANCE.
 */
public final class ElapsedRealtimeSupplier extends FunctionReferenceImpl implements Function0 {
    /**
     * Arity 0 with the JVM signature ()J describes a no-argument method that returns a long, which
     * matches elapsedRealtime.
     */
    public static final ElapsedRealtimeSupplier INSTANCE = new ElapsedRealtimeSupplier(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

    public ElapsedRealtimeSupplier(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    public final Object invoke() {
        return Long.valueOf(SystemClock.elapsedRealtime());
    }
}
