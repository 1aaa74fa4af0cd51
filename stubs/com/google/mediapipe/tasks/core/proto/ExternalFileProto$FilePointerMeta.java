package com.google.mediapipe.tasks.core.proto;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Stand-in for MediaPipe's ExternalFileProto.FilePointerMeta message (not served here): a
 * protobuf-lite message with pointer = 1 and length = 2.
 */
public final class ExternalFileProto$FilePointerMeta extends GeneratedMessageLite {
    private long pointer_;
    private long length_;

    private static final ExternalFileProto$FilePointerMeta DEFAULT_INSTANCE = new ExternalFileProto$FilePointerMeta();

    static {
        registerDefaultInstance(ExternalFileProto$FilePointerMeta.class, DEFAULT_INSTANCE);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0003\u0002\u0002",
                        new Object[] {"pointer_", "length_"});
            case NEW_MUTABLE_INSTANCE:
                return new ExternalFileProto$FilePointerMeta();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setPointer(long value) {
            copyOnWrite();
            ((ExternalFileProto$FilePointerMeta) instance).pointer_ = value;
            return this;
        }

        public Builder setLength(long value) {
            copyOnWrite();
            ((ExternalFileProto$FilePointerMeta) instance).length_ = value;
            return this;
        }
    }
}
