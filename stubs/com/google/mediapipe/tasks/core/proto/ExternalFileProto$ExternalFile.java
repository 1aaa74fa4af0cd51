package com.google.mediapipe.tasks.core.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Stand-in for MediaPipe's ExternalFileProto.ExternalFile message (not served here): a protobuf-lite
 * message with the two fields BaseOptionsUtils fills, file_content = 1 and file_pointer_meta = 5.
 */
public final class ExternalFileProto$ExternalFile extends GeneratedMessageLite {
    private ByteString fileContent_ = ByteString.EMPTY;
    private ExternalFileProto$FilePointerMeta filePointerMeta_;

    private static final ExternalFileProto$ExternalFile DEFAULT_INSTANCE = new ExternalFileProto$ExternalFile();

    static {
        registerDefaultInstance(ExternalFileProto$ExternalFile.class, DEFAULT_INSTANCE);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public ByteString getFileContent() {
        return fileContent_;
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0005\u0002\0\0\0\u0001\n\u0005\t",
                        new Object[] {"fileContent_", "filePointerMeta_"});
            case NEW_MUTABLE_INSTANCE:
                return new ExternalFileProto$ExternalFile();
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

        public Builder setFileContent(ByteString value) {
            copyOnWrite();
            ((ExternalFileProto$ExternalFile) instance).fileContent_ = value;
            return this;
        }

        public Builder setFilePointerMeta(ExternalFileProto$FilePointerMeta value) {
            copyOnWrite();
            ((ExternalFileProto$ExternalFile) instance).filePointerMeta_ = value;
            return this;
        }
    }
}
