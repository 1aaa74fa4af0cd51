package com.google.protobuf;

/** Stand-in under the shrunk name of protobuf-lite's ExtensionRegistryLite: holds the real one. */
public final class g0_2 {
    public final ExtensionRegistryLite registry;

    public g0_2(ExtensionRegistryLite registry) {
        this.registry = registry;
    }
}
