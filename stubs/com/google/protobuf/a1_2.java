package com.google.protobuf;

/** Stand-in under the shrunk name of protobuf-lite's GeneratedMessageLite: the real class, renamed. */
public abstract class a1_2 extends GeneratedMessageLite implements g2_2, b_2 {
}
