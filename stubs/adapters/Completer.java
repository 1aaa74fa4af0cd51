package adapters;

import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Executor;

/** Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer. */
public class Completer {
    public final SettableFuture<Object> future = SettableFuture.create();

    /**
     * Fires on any completion of the future, whereas the library's Completer offers only
     * cancellation listeners.
     */
    public void addListener(Runnable listener, Executor executor) {
        future.addListener(listener, executor);
    }
}
