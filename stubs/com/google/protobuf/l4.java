package com.google.protobuf;

/** Stand-in under the shrunk name of protobuf-lite's WireFormat.FieldType: the called constants, each holding the real one. */
public enum l4 {
    STRING(WireFormat.FieldType.STRING),
    MESSAGE(WireFormat.FieldType.MESSAGE);

    public final WireFormat.FieldType type;

    l4(WireFormat.FieldType type) {
        this.type = type;
    }
}
