/*
 * Adapts a GestureController's emit method into a one-argument Kotlin function, so a recorder
 * holding it can send event maps through emit; each call returns Unit.
 */
package app.channel;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class EmitFunction extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object map) {
        ((GestureController) this.receiver).emit((Map) map);
        return Unit.INSTANCE;
    }

    public EmitFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
