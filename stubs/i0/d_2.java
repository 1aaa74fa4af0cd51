package i0;

import com.google.common.base.Function;

/** Stand-in for ProcessCameraProvider.getInstance's mapping step (kind 0): init result -> provider. */
public final class d_2 implements Function {
    public final ba.o_2 step;

    public d_2(int kind, ba.o_2 step) {
        this.step = step;
    }

    @Override
    public Object apply(Object input) {
        return step.invoke(input);
    }
}
