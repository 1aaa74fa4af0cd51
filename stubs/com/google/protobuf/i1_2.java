package com.google.protobuf;

/** Stand-in under the shrunk name of protobuf-lite's Internal.EnumVerifier: a(int) is isInRange(int). */
public interface i1_2 extends Internal.EnumVerifier {
    boolean a(int number);

    @Override
    default boolean isInRange(int number) {
        return a(number);
    }
}
