/*
 * Extends t0_2 and implements ConfigOrBuilder. The constructor passes the default instance to
 * super, and each override either forwards to an inherited method or, for
 * getDefaultInstanceForType, returns the inherited field i.
 */
package app.proto;

import com.google.protobuf.a1_2;
import com.google.protobuf.b_2;
import com.google.protobuf.f2_2;
import com.google.protobuf.g0_2;
import com.google.protobuf.g2_2;
import com.google.protobuf.n_2;
import com.google.protobuf.s_2;
import com.google.protobuf.t0_2;

public final class ConfigBuilder extends t0_2 implements ConfigOrBuilder {
    @Override
    public final a1_2 build() {
        return e();
    }

    @Override
    public final g2_2 getDefaultInstanceForType() {
        return i;
    }

    public ConfigBuilder(a1_2 defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public final t0_2 j(b_2 other) {
        // The cast throws ClassCastException for any argument that is not an a1_2.
        m((a1_2) other);
        return this;
    }

    @Override
    public final f2_2 b(n_2 data, g0_2 registry) {
        k(data, registry);
        return this;
    }

    @Override
    public final f2_2 c(s_2 input, g0_2 registry) {
        l(input, registry);
        return this;
    }

    @Override
    public final t0_2 a(g2_2 message) {
        return n(message);
    }

    @Override
    public final void o(s_2 input, g0_2 registry) {
        // Makes the same call as c but does not return this.
        l(input, registry);
    }
}
