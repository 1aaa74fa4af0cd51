package com.google.protobuf;

/** Stand-in under the shrunk name of protobuf-lite's MessageLite. */
public interface g2_2 extends MessageLite {
}
