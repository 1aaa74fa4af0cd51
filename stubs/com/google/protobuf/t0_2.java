package com.google.protobuf;

/**
 * Stand-in under the shrunk name of protobuf-lite's GeneratedMessageLite.Builder. The builders
 * declare a final build(), which the real class also declares final, so this is not a subclass:
 * it holds a real GeneratedMessageLite.Builder and passes each call on to it.
 */
public abstract class t0_2 implements f2_2 {
    /** The default instance the builder was made from. */
    public final a1_2 i;
    private final GeneratedMessageLite.Builder real;

    protected t0_2(a1_2 defaultInstance) {
        i = defaultInstance;
        real = new GeneratedMessageLite.Builder(defaultInstance) {};
    }

    public abstract t0_2 a(g2_2 message);

    public abstract f2_2 b(n_2 data, g0_2 registry);

    public abstract f2_2 c(s_2 input, g0_2 registry);

    public abstract t0_2 j(b_2 other);

    public abstract void o(s_2 input, g0_2 registry);

    public abstract a1_2 build();

    public abstract g2_2 getDefaultInstanceForType();

    public boolean isInitialized() {
        return real.isInitialized();
    }

    /** build() */
    public final a1_2 e() {
        return (a1_2) real.build();
    }

    /** buildPartial() */
    protected final a1_2 buildPartial() {
        return (a1_2) real.buildPartial();
    }

    /** mergeFrom(ByteString, ExtensionRegistryLite) */
    public final void k(n_2 data, g0_2 registry) {
        try {
            real.mergeFrom(data.bytes, registry.registry);
        } catch (InvalidProtocolBufferException e) {
            throw t0_2.<RuntimeException>rethrow(e);
        }
    }

    /** mergeFrom(CodedInputStream, ExtensionRegistryLite) */
    public final void l(s_2 input, g0_2 registry) {
        try {
            real.mergeFrom(input.input, registry.registry);
        } catch (java.io.IOException e) {
            throw t0_2.<RuntimeException>rethrow(e);
        }
    }

    /** mergeFrom(MessageType) */
    public final void m(a1_2 message) {
        real.mergeFrom(message);
    }

    /** mergeFrom(MessageLite) */
    public final t0_2 n(g2_2 message) {
        real.mergeFrom((MessageLite) message);
        return this;
    }

    // The shrunk builders declare no checked exceptions; the runtime's ones pass through unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
