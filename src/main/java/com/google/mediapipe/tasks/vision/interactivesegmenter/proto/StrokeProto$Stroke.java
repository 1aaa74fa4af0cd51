package com.google.mediapipe.tasks.vision.interactivesegmenter.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import stroke.BrushMode;
import stroke.PointOrBuilder;

public final class StrokeProto$Stroke extends com.google.protobuf.a1_2 implements StrokeOrBuilder {
  public static final int BRUSH_MODE_FIELD_NUMBER = 1;
  private int brushMode_;
  public static final int POINT_FIELD_NUMBER = 2;
  private Internal.ProtobufList point_ =
      GeneratedMessageLite.emptyProtobufList();
  public static final int IS_COMPLETED_FIELD_NUMBER = 3;
  private boolean isCompleted_;

  private StrokeProto$Stroke() {
  }

  public static void access$1000(StrokeProto$Stroke stroke, int index, Point value) {
    stroke.setPoint(index, value);
  }

  public static void access$1100(StrokeProto$Stroke stroke, Point value) {
    stroke.addPoint(value);
  }

  public static void access$1200(StrokeProto$Stroke stroke, int index, Point value) {
    stroke.addPoint(index, value);
  }

  public static void access$1300(StrokeProto$Stroke stroke, Iterable values) {
    stroke.addAllPoint(values);
  }

  public static void access$1400(StrokeProto$Stroke stroke) {
    stroke.clearPoint();
  }

  public static void access$1500(StrokeProto$Stroke stroke, int index) {
    stroke.removePoint(index);
  }

  public static void access$1600(StrokeProto$Stroke stroke, boolean value) {
    stroke.setIsCompleted(value);
  }

  public static void access$1700(StrokeProto$Stroke stroke) {
    stroke.clearIsCompleted();
  }

  public static void access$700(StrokeProto$Stroke stroke, int value) {
    stroke.setBrushModeValue(value);
  }

  public static void access$800(StrokeProto$Stroke stroke, BrushMode value) {
    stroke.setBrushMode(value);
  }

  public static void access$900(StrokeProto$Stroke stroke) {
    stroke.clearBrushMode();
  }

  private void addAllPoint(
      Iterable<? extends Point> values) {
    ensurePointIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, point_);
  }
  private void addPoint(
      Point value) {
    value.getClass();
    ensurePointIsMutable();
    point_.add(value);
  }
  private void addPoint(
      int index, Point value) {
    value.getClass();
    ensurePointIsMutable();
    point_.add(index, value);
  }
  private void clearBrushMode() {
    brushMode_ = 0;
  }
  private void clearIsCompleted() {
    isCompleted_ = false;
  }
  private void clearPoint() {
    point_ = emptyProtobufList();
  }
  private void ensurePointIsMutable() {
    Internal.ProtobufList tmp = point_;
    if (!tmp.isModifiable()) {
      point_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  public static StrokeProto$Stroke getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static StrokeBuilder newBuilder() {
    return new StrokeBuilder(DEFAULT_INSTANCE);
  }

  public static StrokeProto$Stroke parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static StrokeProto$Stroke parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static StrokeProto$Stroke parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static StrokeProto$Stroke parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StrokeProto$Stroke parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static StrokeProto$Stroke parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StrokeProto$Stroke parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static StrokeProto$Stroke parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StrokeProto$Stroke parseFrom(InputStream input) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static StrokeProto$Stroke parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static StrokeProto$Stroke parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static StrokeProto$Stroke parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  private void removePoint(int index) {
    ensurePointIsMutable();
    point_.remove(index);
  }
  private void setBrushMode(BrushMode value) {
      brushMode_ = value.getNumber();
    
  }
  private void setBrushModeValue(int value) {
      brushMode_ = value;
  }
  private void setIsCompleted(boolean value) {
    
    isCompleted_ = value;
  }
  private void setPoint(
      int index, Point value) {
    value.getClass();
    ensurePointIsMutable();
    point_.set(index, value);
  }
  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // Dispatches on the ordinal of the requested method.
    switch (method.ordinal()) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = {"brushMode_", "point_", Point.class, "isCompleted_"};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
            "\0\u0003\0\0\u0001\u0003\u0003\0\u0001\0\u0001\f\u0002\u001b\u0003\u0007", objects);
      }
      case 3:
        return new StrokeProto$Stroke();
      case 4:
        return new GeneratedMessageLite.Builder(DEFAULT_INSTANCE) {};
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (StrokeProto$Stroke.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default:
        throw null;
    }
  }

  public BrushMode getBrushMode() {
    BrushMode result;
    switch (brushMode_) {
      case 0:
        result = BrushMode.BRUSH_MODE_UNSPECIFIED;
        break;
      case 1:
        result = BrushMode.BRUSH_MODE_POSITIVE;
        break;
      case 2:
        result = BrushMode.BRUSH_MODE_NEGATIVE;
        break;
      case 3:
        result = BrushMode.BRUSH_MODE_LASSO;
        break;
      default:
        result = null;
        break;
    }
    return result == null ? BrushMode.UNRECOGNIZED : result;
  }

  public int getBrushModeValue() {
    return brushMode_;
  }

  public boolean getIsCompleted() {
    return isCompleted_;
  }

  public Point getPoint(int index) {
    return (Point) point_.get(index);
  }

  public int getPointCount() {
    return point_.size();
  }

  public List<Point> getPointList() {
    return point_;
  }

  public PointOrBuilder getPointOrBuilder(int index) {
    return (PointOrBuilder) point_.get(index);
  }

  public List<? extends PointOrBuilder>
      getPointOrBuilderList() {
    return point_;
  }
  public static StrokeBuilder newBuilder(StrokeProto$Stroke prototype) {
    return (StrokeBuilder) new StrokeBuilder(DEFAULT_INSTANCE).a(prototype);
  }

  private static final StrokeProto$Stroke DEFAULT_INSTANCE;
  static {
    StrokeProto$Stroke defaultInstance = new StrokeProto$Stroke();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      StrokeProto$Stroke.class, defaultInstance);
  }

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private static volatile Parser PARSER;

  public static final class Point extends
      com.google.protobuf.a1_2 implements PointOrBuilder {
    public static final int X_FIELD_NUMBER = 1;
    private float x_;
    public static final int Y_FIELD_NUMBER = 2;
    private float y_;

    private Point() {
    }

    public static void access$100(Point point, float value) {
      point.setX(value);
    }

    public static void access$200(Point point) {
      point.clearX();
    }

    public static void access$300(Point point, float value) {
      point.setY(value);
    }

    public static void access$400(Point point) {
      point.clearY();
    }

    private void clearX() {
      x_ = 0F;
    }
    private void clearY() {
      y_ = 0F;
    }

    public static Point getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static PointBuilder newBuilder() {
      return new PointBuilder(DEFAULT_INSTANCE);
    }

    public static Point parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Point parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Point parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Point parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Point parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Point parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Point parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Point parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Point parseFrom(InputStream input) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Point parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Point parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Point parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void setX(float value) {
      
      x_ = value;
    }
    private void setY(float value) {
      
      y_ = value;
    }
    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      // Dispatches on the ordinal of the requested method.
      switch (method.ordinal()) {
        case 0:
          return (byte) 1;
        case 2: {
          Object[] objects = {"x_", "y_"};
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
              "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0001\u0002\u0001", objects);
        }
        case 3:
          return new Point();
        case 4:
          return new GeneratedMessageLite.Builder(DEFAULT_INSTANCE) {};
        case 5:
          return DEFAULT_INSTANCE;
        case 6: {
          Parser parser = PARSER;
          if (parser == null) {
            synchronized (Point.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        default:
          throw null;
      }
    }

    public float getX() {
      return x_;
    }

    public float getY() {
      return y_;
    }
    public static PointBuilder newBuilder(Point prototype) {
      return (PointBuilder) new PointBuilder(DEFAULT_INSTANCE).a(prototype);
    }

    private static final Point DEFAULT_INSTANCE;
    static {
      Point defaultInstance = new Point();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        Point.class, defaultInstance);
    }

    public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    private static volatile Parser PARSER;
  }

}
