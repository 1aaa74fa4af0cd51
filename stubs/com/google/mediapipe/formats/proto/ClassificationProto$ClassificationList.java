package com.google.mediapipe.formats.proto;

import com.google.protobuf.Parser;

/** Stand-in for MediaPipe's ClassificationList proto (its parser only; the graph is native). */
public final class ClassificationProto$ClassificationList {
    public static Parser<ClassificationProto$ClassificationList> parser() {
        return null;
    }
}
