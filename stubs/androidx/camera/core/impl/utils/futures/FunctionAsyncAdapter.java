package androidx.camera.core.impl.utils.futures;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for CameraX's wrapper of a Function as an AsyncFunction. */
public final class FunctionAsyncAdapter implements AsyncFunction {
    public final com.google.common.base.Function function;

    public FunctionAsyncAdapter(com.google.common.base.Function function) {
        this.function = function;
    }

    @Override
    public ListenableFuture apply(Object input) {
        return Futures.immediateFuture(function.apply(input));
    }
}
