package com.google.mediapipe.framework;

import com.google.protobuf.Parser;

import java.util.ArrayList;

/** Stand-in for MediaPipe's PacketGetter; packet contents live in the native graph, absent here. */
public final class PacketGetter {
    /** getProtoVector. */
    public static ArrayList a(Packet packet, Parser parser) {
        return new ArrayList();
    }
}
