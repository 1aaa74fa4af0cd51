/*
 * Builder that extends t0_2 and hands each call to an inherited member. b, c and j return this so
 * calls chain, while a and build return what n and e produce. The default instance given to the
 * constructor goes unchanged to the superclass.
 */
package embedding;

import com.google.protobuf.a1_2;
import com.google.protobuf.f2_2;
import com.google.protobuf.g0_2;
import com.google.protobuf.g2_2;
import com.google.protobuf.h2_2;
import com.google.protobuf.n_2;
import com.google.protobuf.s_2;
import com.google.protobuf.t0_2;

public final class EmbeddingConfigBuilder extends t0_2 implements h2_2 {
    @Override
    public final t0_2 a(g2_2 message) {
        return n(message);
    }

    @Override
    public final f2_2 b(n_2 data, g0_2 extensionRegistry) {
        k(data, extensionRegistry);
        return this;
    }

    @Override
    public final a1_2 build() {
        return e();
    }

    @Override
    public final f2_2 c(s_2 input, g0_2 extensionRegistry) {
        l(input, extensionRegistry);
        return this;
    }

    @Override
    public final g2_2 getDefaultInstanceForType() {
        return i;
    }

    @Override
    public final t0_2 j(com.google.protobuf.b_2 message) {
        // If message is not an a1_2, the cast throws ClassCastException and m does not run.
        m((a1_2) message);
        return this;
    }

    /**
     * Does what c does through l, minus the returned builder.
     */
    @Override
    public final void o(s_2 input, g0_2 extensionRegistry) {
        l(input, extensionRegistry);
    }

    public EmbeddingConfigBuilder(a1_2 defaultInstance) {
        super(defaultInstance);
    }
}
