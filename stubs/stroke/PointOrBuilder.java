package stroke;

import com.google.protobuf.MessageLiteOrBuilder;

/** Stand-in for MediaPipe's StrokeProto.Stroke.PointOrBuilder interface (not served here). */
public interface PointOrBuilder extends MessageLiteOrBuilder {
}
