package stroke;

import com.google.mediapipe.tasks.vision.interactivesegmenter.proto.StrokeProto$Strokes;
import com.google.protobuf.GeneratedMessageLite;

/** Stand-in for MediaPipe's StrokeProto.Strokes.Builder (not served here): a plain protobuf-lite builder. */
public final class StrokesBuilder extends GeneratedMessageLite.Builder {
    public StrokesBuilder(StrokeProto$Strokes defaultInstance) {
        super(defaultInstance);
    }
}
