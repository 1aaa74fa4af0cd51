package a;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/** Stand-in for concurrent-futures CallbackToFutureAdapter. */
public final class a_2 {
    /** getFuture: a future the resolver completes. */
    public static ListenableFuture l(b9.j0_2 resolver) {
        SettableFuture future = SettableFuture.create();
        resolver.a(future);
        return future;
    }
}
