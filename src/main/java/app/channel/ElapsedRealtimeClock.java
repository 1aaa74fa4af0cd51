package app.channel;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to SystemClock.elapsedRealtime, a monotonic millisecond clock unaffected by
 * wall-clock changes; every invoke() call reads it anew.
 */
public final class ElapsedRealtimeClock extends FunctionReferenceImpl
    implements Function0 {
    public static final ElapsedRealtimeClock ELAPSED_REALTIME =
            new ElapsedRealtimeClock(
                  0,
                  SystemClock.class,
                  "elapsedRealtime",
                  "elapsedRealtime()J",
                  0);

    @Override
    public Object invoke() {
        return SystemClock.elapsedRealtime();
    }

    public ElapsedRealtimeClock(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
