package com.google.mediapipe.formats.proto;

import com.google.protobuf.Parser;

/** Stand-in for MediaPipe's LandmarkList proto (its parser only; the graph is native). */
public final class LandmarkProto$LandmarkList {
    public static Parser<LandmarkProto$LandmarkList> parser() {
        return null;
    }
}
