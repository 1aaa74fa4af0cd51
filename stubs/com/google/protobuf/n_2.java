package com.google.protobuf;

/** Stand-in under the shrunk name of protobuf-lite's ByteString: holds the real one. */
public final class n_2 {
    public final ByteString bytes;

    public n_2(ByteString bytes) {
        this.bytes = bytes;
    }
}
