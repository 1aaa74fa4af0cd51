/*
 * Tests TypedHolder, which takes a different role depending on its constructor: an int selector
 * plus a target, or typed arguments. Each test builds one role and checks its result: recording
 * file options, RTSP header building, DTMF digit checks, a one-segment DASH index, a failed DRM
 * session, an HLS key cache, HLS period preparation, codec input queuing, a camera zoom limit,
 * capture-session failure handling, an ordered-broadcast result code and Smooth Streaming XML
 * parsing. Tests run under Robolectric, so Android framework classes such as MediaCodec, camera
 * characteristics and broadcasts are simulated in the JVM.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraCharacteristics;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import camera.CameraSession;
import camera.SessionRepository;
import camera.SyncCaptureSession;
import collect.ListMultimapBuilder;
import com.google.common.collect.ImmutableListMultimap;
import drm.SessionError;
import hls.SampleStreamHolder;
import hls.StreamingPeriod;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import media.ParseError;
import media.TrackSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.xmlpull.v1.XmlPullParserException;
import source.TrackGroupList;
import surface.SharedSurface;
import video.FileOutputConfig;

@RunWith(RobolectricTestRunner.class)
public class TypedHolderTest {

  @Test
  public void buildsFileOutputOptionsForRecording() {
    // The file is never opened, so it does not need to exist.
    File file = new File("/tmp/clip.mp4");
    FileOutputConfig config = new TypedHolder(file).buildFileOutputOptions();
    assertSame(file, config.values.file);
    // Neither limit is set by the holder, so both keep the value 0.
    assertEquals(0L, config.values.fileSizeLimit);
    assertEquals(0L, config.values.durationLimitMillis);
    // The cast selects the File constructor among the overloads; a null file is only caught when
    // the options are built.
    TypedHolder noFile = new TypedHolder((File) null);
    IllegalStateException e = assertThrows(IllegalStateException.class, noFile::buildFileOutputOptions);
    assertEquals("Missing required properties: file", e.getMessage());
  }

  @Test
  public void rtspHeadersAreStandardTrimmedAndRepeatable() {
    // The user agent and session id are trimmed, and the CSeq number 3 is written as the string
    // "3".
    TypedHolder headers = new TypedHolder(" agent ", " 1234 ", 3);
    // Header names are given standard casing ("content-type" becomes "Content-Type"), and "via"
    // and "Via" merge into one key. Each line is split at its first colon only, so "Via:b: c"
    // gives "b: c". Names and values are trimmed, so "X-Own " becomes "X-Own". A line with no
    // colon is dropped.
    headers.addHeaders(Arrays.asList("content-type: text/plain", "via: a", "Via:b: c", "X-Own : v", "nocolon"));
    ImmutableListMultimap<Object, Object> built = ((ListMultimapBuilder) headers.target).build();
    // Keys keep their insertion order, with the three fixed headers ahead of the added ones.
    assertEquals(Arrays.asList("User-Agent", "CSeq", "Session", "Content-Type", "Via", "X-Own"),
        new ArrayList<>(built.keySet()));
    assertEquals(List.of("agent"), built.get("User-Agent"));
    assertEquals(List.of("3"), built.get("CSeq"));
    assertEquals(List.of("1234"), built.get("Session"));
    assertEquals(List.of("a", "b: c"), built.get("Via"));
    assertEquals(List.of("v"), built.get("X-Own"));
    // A null session id leaves the Session header out altogether.
    assertFalse(((ListMultimapBuilder) new TypedHolder("a", null, 1).target).build().containsKey("Session"));
  }

  @Test
  public void fixedAnswerRoles() {
    // DTMF digits.
    for (char c : "0123456789*#".toCharArray()) {
      // Digits, '*' and '#' are accepted.
      assertTrue(TypedHolder.isDtmfDigit(c));
    }
    // '/' and ':' sit just below and just above '0'..'9' in ASCII, so they test both ends of the
    // digit range.
    for (char c : "/:".toCharArray()) {
      assertFalse(TypedHolder.isDtmfDigit(c));
    }
    // Single-segment DASH index: one segment over the whole period, at the held URI.
    SegmentUri uri = new SegmentUri();
    // Selector 7 with a SegmentUri acts as an index with exactly one segment.
    TypedHolder index = new TypedHolder(7, uri);
    // The count is 1 for any period length; 5_000_000 µs is used throughout.
    assertEquals(1L, index.segmentCount(5_000_000L));
    // Any time inside the period, such as 4 s of 5 s, maps to segment 0.
    assertEquals(0L, index.segmentAt(4_000_000L, 5_000_000L));
    // The single segment lasts the whole period.
    assertEquals(5_000_000L, index.segmentDurationUs(0, 5_000_000L));
    assertSame(uri, index.segmentUri(0));
    assertTrue(index.isExplicit());
    // A DRM session that failed for good.
    SessionError error = new SessionError(new IOException("no license"));
    // Selector 2 with a SessionError acts as a session that has failed for good: state code 1,
    // that error as its state, and no crypto settings.
    TypedHolder session = new TypedHolder(2, error);
    assertEquals(1, session.getStateCode());
    assertSame(error, session.getState());
    assertEquals(new UUID(0L, 0L), session.getUuid());
    assertNull(session.getCryptoSettings());
    // HLS key cache keeps the four newest keys.
    Map<Object, Object> keys = (Map<Object, Object>) new TypedHolder(12).target;
    for (int i = 0; i < 6; i++) {
      keys.put("k" + i, new byte[] {(byte) i});
    }
    assertEquals(Arrays.asList("k2", "k3", "k4", "k5"), new ArrayList<>(keys.keySet()));
  }

  @Test
  public void hlsPeriodPreparesWhenLastWrapperIsPrepared() {
    TrackSet a = new TrackSet();
    TrackSet b = new TrackSet();
    TrackSet c = new TrackSet();
    StreamingPeriod period = new StreamingPeriod();
    period.wrappers = new SampleStreamHolder[] {new SampleStreamHolder(), new SampleStreamHolder()};
    period.wrappers[0].trackGroups = new TrackGroupList(new TrackSet[] {a, b});
    period.wrappers[1].trackGroups = new TrackGroupList(new TrackSet[] {c});
    // Two wrappers are pending, so preparation must be reported twice before the period is
    // prepared.
    period.pendingPrepareCount = 2;
    List<String> calls = new ArrayList<>();
    period.callback = new StreamingPeriod.Callback() {
      @Override public void onPrepared(StreamingPeriod p) {
        calls.add("prepared " + p.trackGroups.length);
      }

      @Override public void onContinueLoadingRequested(StreamingPeriod p) {
        calls.add("continue");
      }
    };
    TypedHolder holder = new TypedHolder(8, period);
    // The first report brings the count to 1; track groups are not built yet.
    holder.finishPreparing();
    assertNull(period.trackGroups);
    // The second report reaches zero. The wrappers' groups are joined in order (a and b, then c),
    // so c lands at index 2, the total is 3, and onPrepared fires.
    holder.finishPreparing();
    assertSame(a, period.trackGroups.get(0));
    assertSame(c, period.trackGroups.get(2));
    // The request is passed to the period's callback; the null argument does not stop it.
    holder.onContinueLoadingRequested(null);
    assertEquals(Arrays.asList("prepared 3", "continue"), calls);
  }

  @Test
  public void queuesInputBuffersOnTheCodec() throws Exception {
    MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
    MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
    format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    codec.start();
    int in = codec.dequeueInputBuffer(0);
    codec.getInputBuffer(in).put(new byte[] {1, 2, 3, 4});
    // Selector 6 wraps the codec. The call queues buffer in with 4 bytes, presentation time 1234
    // µs and no flags, as the output info below confirms.
    new TypedHolder(6, codec).queueInputBuffer(in, 4, 1234L, 0);
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    int out = codec.dequeueOutputBuffer(info, 0);
    // The first dequeue may return a negative "try again" code, so up to ten more polls are made.
    for (int i = 0; out < 0 && i < 10; i++) {
      out = codec.dequeueOutputBuffer(info, 0);
    }
    assertEquals(1234L, info.presentationTimeUs);
    assertEquals(4, info.size);
    codec.release();
  }

  @Test
  public void zoomRangeFromCameraCharacteristics() {
    CameraCharacteristics traits = ShadowCameraCharacteristics.newCameraCharacteristics();
    TypedHolder zoom = new TypedHolder(3, traits);
    // The default characteristics have no max-zoom key, so the result falls back to 1.0.
    assertEquals(1.0f, zoom.maxZoom(), 0f);
    shadowOf(traits).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 0.5f);
    // A value below 1, such as 0.5, is raised to 1.0.
    assertEquals(1.0f, zoom.maxZoom(), 0f);
    shadowOf(traits).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4.0f);
    // A value above 1 is returned as is.
    assertEquals(4.0f, zoom.maxZoom(), 0f);
  }

  @Test
  public void captureSessionFailures() {
    // Opening session: a real failure while opening, closed or releasing finishes the close.
    CameraSession opening = new CameraSession();
    int[] stops = {0};
    // Counts every call to the opener and reports success; the three failures below make three
    // calls in total.
    opening.opener = () -> ++stops[0] > 0;
    opening.state = CameraSession.State.OPENING;
    // A cancellation is not treated as a real failure, so the OPENING state stays.
    new TypedHolder(26, opening).onFailure(new CancellationException());
    assertEquals(CameraSession.State.OPENING, opening.state);
    opening.state = CameraSession.State.OPENED;
    // In the OPENED state a real failure does not change the state.
    new TypedHolder(26, opening).onFailure(new RuntimeException("x"));
    assertEquals(CameraSession.State.OPENED, opening.state);
    opening.state = CameraSession.State.OPENING;
    // A real failure while OPENING carries the close through to RELEASED.
    new TypedHolder(26, opening).onFailure(new RuntimeException("x"));
    assertEquals(CameraSession.State.RELEASED, opening.state);
    assertEquals(3, stops[0]);
    // Synchronized session: surfaces released once, then the session leaves the repository.
    SyncCaptureSession session = new SyncCaptureSession();
    SharedSurface surface = new SharedSurface();
    surface.useCount = 1;
    session.heldSurfaces = new ArrayList<>(List.of(surface));
    int[] ended = {0};
    session.closeTracker = () -> ended[0]++;
    session.repository = new SessionRepository();
    session.repository.closingSessions.add(session);
    // Selector 0 with a SyncCaptureSession reacts to failure by releasing the session's surfaces.
    TypedHolder failed = new TypedHolder(0, session);
    failed.onFailure(new RuntimeException("x"));
    // A second failure must not release the surface again: its use count stays at 0 and does not
    // go to -1. The close tracker still runs each time.
    failed.onFailure(new RuntimeException("x"));
    assertEquals(0, surface.useCount);
    assertNull(session.heldSurfaces);
    assertEquals(2, ended[0]);
    // The session also leaves the repository's closing list.
    assertTrue(session.repository.closingSessions.isEmpty());
  }

  @Test
  public void profileInstallerResultCodeReachesTheBroadcast() {
    Context context = RuntimeEnvironment.getApplication();
    BroadcastReceiver installer = new BroadcastReceiver() {
      @Override public void onReceive(Context c, Intent intent) {
        // Selector 0 with a receiver writes 7 as the ordered broadcast's result code.
        new TypedHolder(0, this).onResultReceived(7, new IOException("disk"));
      }
    };
    context.registerReceiver(installer, new IntentFilter("install"), Context.RECEIVER_NOT_EXPORTED);
    int[] code = {-1};
    // The final receiver runs last and reads the code left by the installer receiver.
    context.sendOrderedBroadcast(new Intent("install"), null, new BroadcastReceiver() {
      @Override public void onReceive(Context c, Intent intent) {
        code[0] = getResultCode();
      }
    }, null, 0, null, null);
    // Robolectric delivers broadcasts only when the main looper runs.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(7, code[0]);
  }

  @Test
  public void smoothStreamingParseWrapsXmlErrors() throws Exception {
    // Selector 29 acts as a Smooth Streaming manifest parser.
    TypedHolder parser = new TypedHolder(29);
    Uri uri = Uri.parse("https://example.com/Manifest");
    // For a well-formed document the result equals the root element name; the nested child does
    // not change it.
    assertEquals("SmoothStreamingMedia", parser.parse(uri, stream("<SmoothStreamingMedia><a/></SmoothStreamingMedia>")));
    // The mismatched end tag makes the XML pull parser throw; the holder rethrows it as a
    // ParseError with that exception as its cause.
    ParseError e = assertThrows(ParseError.class, () -> parser.parse(uri, stream("<a><b></a>")));
    assertTrue(e.getCause() instanceof XmlPullParserException);
  }

  private static ByteArrayInputStream stream(String text) {
    return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
  }
}
