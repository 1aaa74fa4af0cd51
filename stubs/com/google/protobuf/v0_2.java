package com.google.protobuf;

/**
 * Stand-in under the shrunk name of protobuf-lite's GeneratedMessageLite.ExtendableBuilder, a
 * pass-through like t0_2: d() is buildPartial(), q_3() passes it on to the held real builder.
 */
public abstract class v0_2 extends t0_2 {
    protected v0_2(a1_2 defaultInstance) {
        super(defaultInstance);
    }

    public abstract a1_2 d();

    public final a1_2 q_3() {
        return buildPartial();
    }
}
