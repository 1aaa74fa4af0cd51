/*
 * A final builder that implements its interface by forwarding each call to an inherited method of
 * its superclass, returning this where the interface expects the builder back.
 */
package app.proto.builder;

import com.google.protobuf.a1_2;
import com.google.protobuf.b_2;
import com.google.protobuf.f2_2;
import com.google.protobuf.g0_2;
import com.google.protobuf.g2_2;
import com.google.protobuf.h2_2;
import com.google.protobuf.n_2;
import com.google.protobuf.s_2;
import com.google.protobuf.t0_2;

public final class MessageBuilder
extends t0_2
implements h2_2 {
    @Override
    public final t0_2 a(g2_2 message) {
        // Returns whatever the superclass call returns, unlike the other forwarding methods, which
        // return this.
        return super.n(message);
    }

    @Override
    public final f2_2 b(n_2 data, g0_2 registry) {
        super.k(data, registry);
        return this;
    }

    @Override
    public final a1_2 build() {
        return this.e();
    }

    @Override
    public final f2_2 c(s_2 input, g0_2 registry) {
        super.l(input, registry);
        return this;
    }

    @Override
    public final g2_2 getDefaultInstanceForType() {
        // Returns the inherited field i without copying it.
        return i;
    }

    @Override
    public final t0_2 j(b_2 message) {
        // The argument must be an a1_2, otherwise the cast throws ClassCastException.
        super.m((a1_2) message);
        return this;
    }

    @Override
    public final void o(s_2 input, g0_2 registry) {
        // Same forwarding as c, but nothing is returned.
        super.l(input, registry);
    }

    public MessageBuilder(a1_2 defaultInstance) {
        super(defaultInstance);
    }
}
