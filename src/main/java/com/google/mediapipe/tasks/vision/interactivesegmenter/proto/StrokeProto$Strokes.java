package com.google.mediapipe.tasks.vision.interactivesegmenter.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import stroke.StrokesBuilder;

public final class StrokeProto$Strokes extends GeneratedMessageLite implements MessageLiteOrBuilder {
  public static final int STROKE_FIELD_NUMBER = 1;
  private Internal.ProtobufList stroke_ =
      GeneratedMessageLite.emptyProtobufList();

  private StrokeProto$Strokes() {}

  public static void access$2000(StrokeProto$Strokes strokes, int index, StrokeProto$Stroke value) {
    strokes.setStroke(index, value);
  }

  public static void access$2100(StrokeProto$Strokes strokes, StrokeProto$Stroke value) {
    strokes.addStroke(value);
  }

  public static void access$2200(StrokeProto$Strokes strokes, int index, StrokeProto$Stroke value) {
    strokes.addStroke(index, value);
  }

  public static void access$2300(StrokeProto$Strokes strokes, Iterable values) {
    strokes.addAllStroke(values);
  }

  public static void access$2400(StrokeProto$Strokes strokes) {
    strokes.clearStroke();
  }

  public static void access$2500(StrokeProto$Strokes strokes, int index) {
    strokes.removeStroke(index);
  }

  private void addAllStroke(
      Iterable<? extends StrokeProto$Stroke> values) {
    ensureStrokeIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, stroke_);
  }
  private void addStroke(
      StrokeProto$Stroke value) {
    value.getClass();
    ensureStrokeIsMutable();
    stroke_.add(value);
  }
  private void addStroke(
      int index, StrokeProto$Stroke value) {
    value.getClass();
    ensureStrokeIsMutable();
    stroke_.add(index, value);
  }
  private void clearStroke() {
    stroke_ = emptyProtobufList();
  }
  private void ensureStrokeIsMutable() {
    Internal.ProtobufList tmp = stroke_;
    if (!tmp.isModifiable()) {
      stroke_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  public static StrokeProto$Strokes getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static StrokesBuilder newBuilder() {
    return (StrokesBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static StrokeProto$Strokes parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static StrokeProto$Strokes parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static StrokeProto$Strokes parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static StrokeProto$Strokes parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StrokeProto$Strokes parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static StrokeProto$Strokes parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StrokeProto$Strokes parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static StrokeProto$Strokes parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StrokeProto$Strokes parseFrom(InputStream input) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static StrokeProto$Strokes parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static StrokeProto$Strokes parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static StrokeProto$Strokes parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  private void removeStroke(int index) {
    ensureStrokeIsMutable();
    stroke_.remove(index);
  }
  private void setStroke(
      int index, StrokeProto$Stroke value) {
    value.getClass();
    ensureStrokeIsMutable();
    stroke_.set(index, value);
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
        Object[] objects = {"stroke_", StrokeProto$Stroke.class};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", objects);
      }
      case 3:
        return new StrokeProto$Strokes();
      case 4:
        return new StrokesBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (StrokeProto$Strokes.class) {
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

  public StrokeProto$Stroke getStroke(int index) {
    return (StrokeProto$Stroke) stroke_.get(index);
  }

  public int getStrokeCount() {
    return stroke_.size();
  }

  public List<StrokeProto$Stroke> getStrokeList() {
    return stroke_;
  }

  public StrokeOrBuilder getStrokeOrBuilder(
      int index) {
    return (StrokeOrBuilder) stroke_.get(index);
  }

  public List<? extends StrokeOrBuilder>
      getStrokeOrBuilderList() {
    return stroke_;
  }

  public static StrokesBuilder newBuilder(StrokeProto$Strokes prototype) {
    return (StrokesBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private static final StrokeProto$Strokes DEFAULT_INSTANCE;
  static {
    StrokeProto$Strokes defaultInstance = new StrokeProto$Strokes();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      StrokeProto$Strokes.class, defaultInstance);
  }

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private static volatile Parser PARSER;
}
