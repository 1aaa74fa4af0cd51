package com.google.protobuf;

/** Stand-in under the shrunk name of protobuf-lite's AbstractMessageLite, as a type only. */
public interface b_2 extends MessageLite {
}
