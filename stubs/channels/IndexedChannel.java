package channels;

import dart.DartExecutor;

/** Stand-in for several Flutter system channels merged by R8 (picked by kind); nothing is sent on it here. */
public final class IndexedChannel {
    public IndexedChannel(DartExecutor executor, int kind) {
    }
}
