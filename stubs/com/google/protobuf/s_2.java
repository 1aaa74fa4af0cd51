package com.google.protobuf;

/** Stand-in under the shrunk name of protobuf-lite's CodedInputStream: holds the real one. */
public final class s_2 {
    public final CodedInputStream input;

    public s_2(CodedInputStream input) {
        this.input = input;
    }
}
