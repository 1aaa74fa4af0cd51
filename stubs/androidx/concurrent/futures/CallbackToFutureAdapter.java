package androidx.concurrent.futures;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import androidx.camera.lifecycle.ProviderInitResolver;

/** Stand-in for concurrent-futures CallbackToFutureAdapter. */
public final class CallbackToFutureAdapter {
    /** getFuture: a future the resolver completes. */
    public static ListenableFuture l(ProviderInitResolver resolver) {
        SettableFuture future = SettableFuture.create();
        // An exception from the resolver propagates out of this call, whereas the real getFuture
        // fails the returned future with it.
        resolver.a(future);
        return future;
    }
}
