package channels;

import dart.DartExecutor;

/** Stand-in for several Flutter system channels merged by R8 (picked by kind); nothing is sent on it here. */
public final class IndexedChannel {
    public final DartExecutor executor;
    public final int kind;

    public IndexedChannel(DartExecutor executor, int kind) {
        this.executor = executor;
        this.kind = kind;
    }
}
