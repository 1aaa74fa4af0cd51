/*
 * Builder extending t0_2, implementing h2_2 directly and seeded with defaultInstance. Every
 * override is a single delegation to an inherited member, and j, b and c return the builder so
 * calls can be chained.
 */
package session.event;

import com.google.protobuf.a1_2;
import com.google.protobuf.f2_2;
import com.google.protobuf.g0_2;
import com.google.protobuf.g2_2;
import com.google.protobuf.h2_2;
import com.google.protobuf.n_2;
import com.google.protobuf.s_2;
import com.google.protobuf.t0_2;

public final class KeyTemplateBuilder extends t0_2 implements h2_2 {
    public KeyTemplateBuilder(a1_2 defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public final t0_2 a(g2_2 message) {
        return n(message);
    }

    @Override
    public final t0_2 j(com.google.protobuf.b_2 message) {
        m((a1_2) message);
        return this;
    }

    @Override
    public final f2_2 b(n_2 data, g0_2 registry) {
        // data and registry go to k unchanged; the builder then returns itself.
        k(data, registry);
        return this;
    }

    @Override
    public final f2_2 c(s_2 input, g0_2 registry) {
        l(input, registry);
        return this;
    }

    @Override
    public final void o(s_2 input, g0_2 registry) {
        l(input, registry);
    }

    @Override
    public final a1_2 build() {
        return e();
    }

    @Override
    public final g2_2 getDefaultInstanceForType() {
        // Returns the inherited field i; this class declares no fields.
        return i;
    }
}
