package androidx.camera.lifecycle;

import com.google.common.base.Function;

/** Stand-in for ProcessCameraProvider.getInstance's mapping step (kind 0): init result -> provider. */
public final class ProviderMapping implements Function {
    public final SharedProviderFunction step;

    public ProviderMapping(int kind, SharedProviderFunction step) {
        this.step = step;
    }

    @Override
    public Object apply(Object input) {
        return step.invoke(input);
    }
}
