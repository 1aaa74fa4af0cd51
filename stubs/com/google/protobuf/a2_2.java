package com.google.protobuf;

/** Stand-in under the shrunk name of protobuf-lite's MapEntryLite: holds the real default entry. */
public final class a2_2 {
    public final MapEntryLite entry;

    public a2_2(l4 keyType, Object defaultKey, l4 valueType, Object defaultValue) {
        entry = MapEntryLite.newDefaultInstance(keyType.type, defaultKey, valueType.type, defaultValue);
    }
}
