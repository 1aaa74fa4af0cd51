package state;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for the source a SessionHolder requests from. */
public interface SessionSource {
    ListenableFuture request();
}
