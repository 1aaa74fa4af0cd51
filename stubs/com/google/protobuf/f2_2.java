package com.google.protobuf;

/** Stand-in under the shrunk name of protobuf-lite's MessageLite.Builder, as the builders' return type. */
public interface f2_2 {
}
