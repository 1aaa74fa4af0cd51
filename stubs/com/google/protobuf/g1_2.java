package com.google.protobuf;

/** Stand-in under the shrunk name of protobuf-lite's Internal.EnumLite: a() is getNumber(). */
public interface g1_2 extends Internal.EnumLite {
    int a();

    @Override
    default int getNumber() {
        return a();
    }
}
