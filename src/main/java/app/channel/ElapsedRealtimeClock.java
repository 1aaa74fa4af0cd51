package app.channel;

import android.os.SystemClock;

/**
 * Function reference to SystemClock.elapsedRealtime, a monotonic millisecond clock unaffected by
 * wall-clock changes; every h() call reads it anew.
 */
public final class ElapsedRealtimeClock extends s9.g_2
    implements r9.a_2 {
    public static final ElapsedRealtimeClock ELAPSED_REALTIME =
            new ElapsedRealtimeClock(
                  0,
                  SystemClock.class,
                  "elapsedRealtime",
                  "elapsedRealtime()J",
                  0);

    @Override
    public Object h() {
        return SystemClock.elapsedRealtime();
    }

    public ElapsedRealtimeClock(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
