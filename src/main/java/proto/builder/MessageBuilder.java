package proto.builder;

import com.google.protobuf.a1_2;
import com.google.protobuf.b_2;
import com.google.protobuf.f2_2;
import com.google.protobuf.g0_2;
import com.google.protobuf.g2_2;
import com.google.protobuf.h2_2;
import com.google.protobuf.n_2;
import com.google.protobuf.s_2;
import com.google.protobuf.t0_2;

/**
 * Builder on the t0_2 base class that satisfies h2_2 by forwarding each override to an inherited
 * method: b and c return this after forwarding, build returns the result of e(), and
 * getDefaultInstanceForType returns the inherited field i.
 */
public final class MessageBuilder extends t0_2 implements h2_2 {
    public MessageBuilder(a1_2 defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public final t0_2 a(g2_2 other) {
        return n(other);
    }

    @Override
    public final f2_2 b(n_2 wire, g0_2 extensions) {
        k(wire, extensions);
        return this;
    }

    @Override
    public final a1_2 build() {
        return e();
    }

    @Override
    public final f2_2 c(s_2 wire, g0_2 extensions) {
        l(wire, extensions);
        return this;
    }

    @Override
    public final g2_2 getDefaultInstanceForType() {
        return i;
    }

    @Override
    public final t0_2 j(b_2 abstractMessage) {
        // The argument is cast to a1_2 before forwarding, so any other b_2 type fails with
        // ClassCastException.
        m((a1_2) abstractMessage);
        return this;
    }

    @Override
    public final void o(s_2 wire, g0_2 extensions) {
        l(wire, extensions);
    }
}
