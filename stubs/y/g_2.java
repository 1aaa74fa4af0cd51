package y;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for CameraX's wrapper of a Function as an AsyncFunction. */
public final class g_2 implements AsyncFunction {
    public final com.google.common.base.Function function;

    public g_2(com.google.common.base.Function function) {
        this.function = function;
    }

    @Override
    public ListenableFuture apply(Object input) {
        return Futures.immediateFuture(function.apply(input));
    }
}
