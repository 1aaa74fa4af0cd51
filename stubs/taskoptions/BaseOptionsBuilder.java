package taskoptions;

import com.google.mediapipe.tasks.core.proto.ExternalFileProto$ExternalFile;

/** Stand-in for MediaPipe's BaseOptionsProto.BaseOptions.Builder (not served here): keeps the model file. */
public final class BaseOptionsBuilder {
    public ExternalFileProto$ExternalFile externalFile;

    public void setExternalFile(ExternalFileProto$ExternalFile value) {
        externalFile = value;
    }
}
