package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared executors for camera work that must not run on the caller's thread.
 */
public final class ExecutorPool {
    // Threads are made on demand and end after a minute without work.
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private ExecutorPool() {
    }

    public static Executor backgroundExecutor() {
        return BACKGROUND;
    }
}
