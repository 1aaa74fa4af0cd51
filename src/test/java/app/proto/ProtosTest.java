/*
 * Tests protobuf-lite message code. Every builder class listed in BUILDERS is created by
 * reflection over the Stroke default instance and merged five ways. A Strokes message must match
 * pinned wire bytes and parse back unchanged. The tests also cover enum verifiers and numbers, a
 * map entry's size and a model buffer handed over as file content. Messages are filled through
 * their access$ setter hooks inside an Edit builder, so copyOnWrite protects the default instance
 * before each setter runs.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import annotation.ColorExtensions;
import com.google.mediapipe.tasks.core.BaseOptionsUtils;
import com.google.mediapipe.tasks.vision.interactivesegmenter.proto.StrokeProto$Stroke;
import com.google.mediapipe.tasks.vision.interactivesegmenter.proto.StrokeProto$Stroke.Point;
import com.google.mediapipe.tasks.vision.interactivesegmenter.proto.StrokeProto$Strokes;
import com.google.mediapipe.util.proto.ColorProto$Color;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.a1_2;
import com.google.protobuf.g0_2;
import com.google.protobuf.n_2;
import com.google.protobuf.s_2;
import com.google.protobuf.t0_2;
import com.google.protobuf.v0_2;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HexFormat;
import org.junit.Test;
import session.event.EventDetailsVerifier;
import session.event.RecordFormat;
import settings.Defaults;
import stroke.BrushMode;
import taskoptions.BaseOptionsBuilder;

public class ProtosTest {
  /**
   * Each entry is a package, a colon, then class names separated by spaces. The 13 + 1 + 1 + 5 + 8
   * + 25 + 2 names add up to the 55 checked at the end of the builder test.
   */
  private static final String[] BUILDERS = {
    "app.proto: ConfigBuilder EventBuilder FrameBuilder ImageBuilder ItemBuilder ModelBuilder ProfileBuilder"
        + " RequestBuilder ResponseBuilder ResultBuilder SessionBuilder TokenBuilder TrackBuilder",
    "app.proto.builder: MessageBuilder",
    "proto.builder: MessageBuilder",
    "annotation: ColorAnnotationBuilder LabelAnnotationBuilder RenderAnnotationBuilder ShapeAnnotationBuilder"
        + " ShapeStyleBuilder",
    "embedding: EmbeddingConfigBuilder EmbeddingFloatBuilder EmbeddingIndexBuilder EmbeddingOptionsBuilder"
        + " EmbeddingQuantizedBuilder EmbeddingSpecBuilder EmbeddingTensorBuilder EmbeddingVectorBuilder",
    "session.event: AesGcmKeyBuilder AesGcmKeyLiteBuilder EncryptedKeysetBuilder EncryptedKeysetLiteBuilder"
        + " ErrorDetailsBuilder EventDetailsBuilder ExtendableEventBuilder GeneratedEventBuilder HmacKeyBuilder"
        + " HmacKeyParamsBuilder InvocationReportBuilder KeyDataBuilder KeyDataLiteBuilder KeyFormatBuilder"
        + " KeyInfoBuilder KeyInfoLiteBuilder KeyTemplateBuilder KeyTemplateLiteBuilder KeysetBuilder"
        + " KeysetInfoBuilder OutputPrefixBuilder SessionCloneBuilder SessionEndBuilder SessionEventBuilder"
        + " SessionStartBuilder",
    "com.google.mediapipe.tasks.vision.interactivesegmenter.proto: StrokeBuilder"
        + " PointBuilder",
  };
  /**
   * Passed to every merge call below that takes a registry, wrapping the empty extension registry.
   */
  private static final g0_2 REGISTRY = new g0_2(ExtensionRegistryLite.getEmptyRegistry());

  /** Fills a message through its own access$ setter hooks, as its generated builder would. */
  static final class Edit<M> extends GeneratedMessageLite.Builder {
    Edit(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
    }

    @SuppressWarnings("unchecked")
    M m() {
      // copyOnWrite makes the builder's instance private before it is handed out, so the setters
      // never change the shared default instance.
      copyOnWrite();
      return (M) instance;
    }
  }

  static Point point(float x, float y) {
    Edit<Point> e = new Edit<>(Point.getDefaultInstance());
    Point.access$100(e.m(), x);
    Point.access$300(e.m(), y);
    // The y setter is the second one, as the round-trip test reads 0.75 back from getY.
    return (Point) e.build();
  }

  static StrokeProto$Stroke stroke(BrushMode mode, boolean completed, Point... points) {
    Edit<StrokeProto$Stroke> e = new Edit<>(StrokeProto$Stroke.getDefaultInstance());
    StrokeProto$Stroke.access$800(e.m(), mode);
    StrokeProto$Stroke.access$1300(e.m(), Arrays.asList(points));
    StrokeProto$Stroke.access$1600(e.m(), completed);
    return (StrokeProto$Stroke) e.build();
  }

  /**
   * Each value adds a point at (x, 0); merging line(1) through line(5) gives line(1, 2, 3, 4, 5)
   * because protobuf merging appends repeated fields.
   */
  static StrokeProto$Stroke line(float... xs) {
    Edit<StrokeProto$Stroke> e = new Edit<>(StrokeProto$Stroke.getDefaultInstance());
    for (float x : xs) {
      StrokeProto$Stroke.access$1100(e.m(), point(x, 0));
    }
    return (StrokeProto$Stroke) e.build();
  }

  /**
   * Wraps the message's serialized bytes in a CodedInputStream for the merge calls that read from
   * a stream.
   */
  static s_2 input(StrokeProto$Stroke message) {
    return new s_2(CodedInputStream.newInstance(message.toByteArray()));
  }

  @Test
  public void everyBuilderMergesAndBuildsRealMessages() throws Exception {
    // Every builder, whatever its name, is created over the Stroke default instance, so it is
    // expected to build Strokes.
    a1_2 empty = StrokeProto$Stroke.getDefaultInstance();
    int count = 0;
    for (String group : BUILDERS) {
      String[] names = group.split(":? ");
      // names[0] is the package and names[i] a class in it; count goes up once per class.
      for (int i = 1; i < names.length; i++, count++) {
        t0_2 b = (t0_2) Class.forName(names[0] + "." + names[i])
            .getConstructor(a1_2.class).newInstance(empty);
        assertSame(empty, b.getDefaultInstanceForType());
        // Five merges, each taking a different input form, add points 1 to 5 in order. The
        // expected line(1, 2, 3, 4, 5) shows each merge appends rather than replaces.
        b.a(line(1));
        b.b(new n_2(line(2).toByteString()), REGISTRY);
        b.c(input(line(3)), REGISTRY);
        b.o(input(line(4)), REGISTRY);
        b.j(line(5));
        // Only builders that are also v0_2 are checked through d().
        if (b instanceof v0_2) {
          assertEquals(names[i], line(1, 2, 3, 4, 5), ((v0_2) b).d());
        }
        assertEquals(names[i], line(1, 2, 3, 4, 5), b.build());
      }
    }
    assertEquals(55, count);
  }

  @Test
  public void scribbleRoundTripsThroughTheWire() throws Exception {
    StrokeProto$Stroke drawn = stroke(BrushMode.BRUSH_MODE_NEGATIVE, true, point(0.25f, 0.75f), point(1, 2));
    Edit<StrokeProto$Strokes> e = new Edit<>(StrokeProto$Strokes.getDefaultInstance());
    StrokeProto$Strokes.access$2100(e.m(), drawn);
    // A default stroke is kept as an empty entry and must still round-trip.
    StrokeProto$Strokes.access$2100(e.m(), StrokeProto$Stroke.getDefaultInstance());
    StrokeProto$Strokes strokes = (StrokeProto$Strokes) e.build();
    byte[] wire = strokes.toByteArray();
    // The exact wire bytes are pinned, so any change in field numbers or encoding shows up here.
    assertEquals("0a1c0802120a0d0000803e150000403f120a0d0000803f150000004018010a00",
        HexFormat.of().formatHex(wire));
    StrokeProto$Strokes back = StrokeProto$Strokes.parseFrom(wire);
    assertEquals(strokes, back);
    assertEquals(BrushMode.BRUSH_MODE_NEGATIVE, back.getStroke(0).getBrushMode());
    assertEquals(0.75f, back.getStroke(0).getPoint(0).getY(), 0f);
    assertEquals(strokes, StrokeProto$Strokes.newBuilder(back).build());
    assertEquals(drawn, drawn.toBuilder().build());
    // A brush-mode number outside the enum parses to UNRECOGNIZED, while the raw number 7 is kept.
    StrokeProto$Stroke odd = StrokeProto$Stroke.parseFrom(new byte[] {8, 7});
    assertEquals(BrushMode.UNRECOGNIZED, odd.getBrushMode());
    assertEquals(7, odd.getBrushModeValue());
  }

  @Test
  public void enumVerifiersAndNumbers() {
    for (int n = -1; n <= 2; n++) {
      // Of -1 to 2, the layout verifier accepts only 0 and 1; the other two verifiers reject all
      // four.
      assertEquals(n == 0 || n == 1, EnumValueVerifier.LAYOUT_VERIFIER.isInRange(n));
      assertFalse(EnumValueVerifier.TYPE_VERIFIER.a(n));
      assertFalse(EventDetailsVerifier.VERIFIER_6.a(n));
    }
    assertEquals(1, MatrixLayout.ROW_MAJOR.getNumber());
    assertEquals(3, RecordFormat.FOREIGN_CSV_TEXT.getNumber());
    assertThrows(IllegalArgumentException.class, RecordFormat.UNRECOGNIZED::a);
  }

  @Test
  public void sharedDefaultsAndColorMapEntry() {
    MapEntryLite entry = ColorExtensions.defaultEntry.entry;
    assertEquals("", entry.getKey());
    assertSame(ColorProto$Color.getDefaultInstance(), entry.getValue());
    // Field 1 takes 1 tag byte and 1 length byte. The entry inside is 7 bytes: key "red" (tag,
    // length and 3 bytes) plus an empty value (tag and length 0). In all, 9 bytes.
    assertEquals(9, entry.computeMessageSize(1, "red", ColorProto$Color.getDefaultInstance()));
    // The shared defaults must set up a registry when the class loads.
    assertNotNull(Defaults.registry);
  }

  @Test
  public void heapModelBufferIsCopiedIntoTheExternalFile() {
    ByteBuffer model = ByteBuffer.wrap(new byte[] {1, 2, 3, 4});
    model.position(2);
    BaseOptionsBuilder options = new BaseOptionsBuilder();
    // Only the bytes from position 2 to the limit, {3, 4}, are copied.
    BaseOptionsUtils.deliverBufferAsFile(options, model);
    assertEquals(ByteString.copyFrom(new byte[] {3, 4}), options.externalFile.getFileContent());
    // The caller's buffer position is the same afterwards.
    assertEquals(2, model.position());
  }
}
