package com.google.mediapipe.formats.proto;

import com.google.protobuf.Parser;

/** Stand-in for MediaPipe's NormalizedLandmarkList proto (its parser only; the graph is native). */
public final class LandmarkProto$NormalizedLandmarkList {
    public static Parser<LandmarkProto$NormalizedLandmarkList> parser() {
        return null;
    }
}
