package app.channel;

import java.util.Map;

public final class EmitFunction extends s9.g_2 implements r9.l_2 {
    @Override
    public final Object c(Object map) {
        ((GestureController) this.n).emit((Map) map);
        return g9.i_2.a;
    }

    public EmitFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        super(arity, receiver, owner, name, signature, flags, variant);
    }
}
