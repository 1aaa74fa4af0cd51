package com.google.protobuf;

/** Stand-in under the shrunk name of protobuf-lite's MessageLiteOrBuilder. */
public interface h2_2 extends MessageLiteOrBuilder {
}
