package com.google.mediapipe.util.proto;

import com.google.protobuf.GeneratedMessageLite;

/** Stand-in for MediaPipe's ColorProto.Color message (not served here): its default instance only. */
public final class ColorProto$Color extends GeneratedMessageLite {
    private static final ColorProto$Color DEFAULT_INSTANCE = new ColorProto$Color();

    static {
        registerDefaultInstance(ColorProto$Color.class, DEFAULT_INSTANCE);
    }

    public static ColorProto$Color getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\0\0", null);
            case NEW_MUTABLE_INSTANCE:
                return new ColorProto$Color();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // NEW_BUILDER lands here and throws, so toBuilder fails, unlike MediaPipe's message,
            // which has a builder.
            default:
                throw new UnsupportedOperationException();
        }
    }
}
