/*
 * Exercises MultiChannelHandler, whose behaviour is picked by the number passed first to most of
 * its constructors: kind 16 and 3 handle timed cues, 0 runs an upload scheduler, 1 and 2 turn a
 * JSON reply into a key-event result, 5 filters views by class, 28 and 4 route player updates, 11
 * and 12 take arriving camera images, and 9 and the StreamOwner form tag a completer. Each test
 * builds the handler directly around a real or hand-written collaborator and checks what happened
 * to that collaborator rather than to the handler. Robolectric supplies the application context,
 * views, bitmaps and SQLite database, and the tests share no state.
 */
package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import adapters.Completer;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import camera.CameraFrame;
import camera.FetchRequest;
import camera.ZslControl;
import com.google.common.collect.ImmutableList;
import events.EventUpdate;
import events.PlayerListener;
import events.StateUpdate;
import imaging.FrameSink;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import scheduling.UploadScheduler;
import segments.CueSampleWriter;
import segments.EncodedSample;
import segments.TimedCues;
import storage.DatabaseHelper;
import stream.CameraConfig;
import stream.CameraStreamSetup;
import transport.Priority;
import transport.TransportContext;
import upload.UploadRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiChannelHandlerTest {

  @Test
  public void subtitleCuesAreQueuedAndWrittenFromTheOutputStart() {
    List<EncodedSample> written = new ArrayList<>();
    CueSampleWriter writer = new CueSampleWriter() {
      @Override public void output(EncodedSample sample) {
        written.add(sample);
      }
    };
    // Kind 16 hands each cue to the CueSampleWriter. The asserts show that all three cues are
    // queued in pendingSamples, but only two are written. This fits a cue being written once its
    // end (start plus duration) reaches outputStartUs. "a" runs 100 to 150 and is written before
    // the start is moved. Once the start is 1000, "b" ends at 950 and is held back, while "c" ends
    // at exactly 1000 and is written with its own start time of 900.
    MultiChannelHandler sink = new MultiChannelHandler(16, writer);
    sink.accept(new TimedCues(ImmutableList.of("a"), 100, 50));
    writer.outputStartUs = 1000;
    sink.accept(new TimedCues(ImmutableList.of("b"), 800, 150));
    sink.accept(new TimedCues(ImmutableList.of("c"), 900, 100));
    assertEquals(3, writer.pendingSamples.size());
    assertEquals(2, written.size());
    assertEquals(100, written.get(0).timeUs);
    assertEquals(900, written.get(1).timeUs);
    // Other kinds pass the cues on unchanged.
    List<TimedCues> passed = new ArrayList<>();
    TimedCues cues = new TimedCues(ImmutableList.of(), 0, 1);
    // Kind 3 given a plain CueSink forwards the very same TimedCues object, which assertSame
    // checks by identity.
    new MultiChannelHandler(3, (tracks.CueSink) passed::add).accept(cues);
    assertSame(cues, passed.get(0));
  }

  @Test
  public void uploadsEachTransportContextWithEventsOnce() {
    DatabaseHelper store = new DatabaseHelper(RuntimeEnvironment.getApplication(), null);
    SQLiteDatabase db = store.getDatabase();
    // Extras are stored as text in the row; the upload is expected to carry them as the bytes {1,
    // 2}.
    long withExtras = insertContext(db, "cct", 2, "AQI=");
    long plain = insertContext(db, "log", 0, null);
    // This context gets no events, so it must not be enqueued at all.
    insertContext(db, "idle", 1, null);
    // Two events point at the same context to check that duplicates still give a single upload for
    // it.
    for (long id : new long[] {withExtras, withExtras, plain}) {
      ContentValues event = new ContentValues();
      event.put("context_id", id);
      db.insert("events", null, event);
    }
    UploadRunner runner = new UploadRunner();
    // Kind 0 wraps an UploadScheduler; execute answers null and its work shows up only in
    // runner.enqueued.
    assertNull(new MultiChannelHandler(0, new UploadScheduler(store, runner)).execute());
    Map<String, TransportContext> byName = new HashMap<>();
    for (TransportContext context : runner.enqueued) {
      byName.put(context.backendName, context);
    }
    assertEquals(2, runner.enqueued.size());
    assertEquals(Set.of("cct", "log"), byName.keySet());
    // The stored priority integers map onto the enum: 2 gives HIGHEST and 0 gives DEFAULT, and a
    // null extras column stays null.
    assertEquals(Priority.HIGHEST, byName.get("cct").priority);
    assertArrayEquals(new byte[] {1, 2}, byName.get("cct").extras);
    assertEquals(Priority.DEFAULT, byName.get("log").priority);
    assertNull(byName.get("log").extras);
    // The scheduler must not leave a database transaction open once execute returns.
    assertFalse(db.inTransaction());
  }

  /**
   * Inserts one transport_contexts row and returns its row id, which events reference through
   * context_id; extras may be null.
   */
  private static long insertContext(SQLiteDatabase db, String backend, int priority, String extras) {
    ContentValues values = new ContentValues();
    values.put("backend_name", backend);
    values.put("priority", priority);
    values.put("extras", extras);
    return db.insert("transport_contexts", null, values);
  }

  @Test
  public void keyEventReplyReportsHandled() throws Exception {
    List<Boolean> handled = new ArrayList<>();
    // Kind 1 reads the reply and passes a boolean to the inner kind 2 handler, which calls the
    // KeyEventCallback.
    MultiChannelHandler reply =
        new MultiChannelHandler(1, new MultiChannelHandler(2, (camera.KeyEventCallback) handled::add));
    reply.reply(new JSONObject("{\"handled\":true}"));
    // A null reply and a reply without a "handled" field are both reported as false.
    reply.reply(null);
    reply.reply(new JSONObject("{\"other\":1}"));
    assertEquals(List.of(true, false, false), handled);
  }

  @Test
  public void viewFilterAndPlayerEvents() {
    View button = new Button(RuntimeEnvironment.getApplication());
    // Kind 5 matches a view that is an instance of any listed class; a Button is a View, while a
    // plain View is neither a TextView nor a String.
    assertTrue(new MultiChannelHandler(5, new Class[] {View.class}).matches(button));
    assertFalse(new MultiChannelHandler(5, new Class[] {TextView.class, String.class}).matches(new View(RuntimeEnvironment.getApplication())));
    List<Object> seen = new ArrayList<>();
    PlayerListener listener = new PlayerListener() {
      @Override public void onStateUpdate(StateUpdate update) {
        seen.add(update);
      }

      @Override public void onEventUpdate(EventUpdate update) {
        seen.add(update);
      }
    };
    StateUpdate state = new StateUpdate();
    EventUpdate event = new EventUpdate();
    // Kind 28 delivers its StateUpdate through onStateUpdate and kind 4 its EventUpdate through
    // onEventUpdate; the list shows each callback ran once, in that order.
    new MultiChannelHandler(28, state).invoke(listener);
    new MultiChannelHandler(4, event).invoke(listener);
    assertEquals(List.of(state, event), seen);
  }

  @Test
  public void imageArrival() {
    CameraFrame latest = new CameraFrame(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), 0);
    ZslControl zsl = new ZslControl();
    // Kind 11 moves the image acquired from the reader into the ZSL buffer. A null image adds
    // nothing, and an exception thrown while acquiring does not escape, so only one image ends up
    // buffered.
    new MultiChannelHandler(11, zsl).onImageAvailable(() -> latest);
    new MultiChannelHandler(11, zsl).onImageAvailable(() -> null);
    new MultiChannelHandler(11, zsl).onImageAvailable(() -> {
      throw new IllegalStateException("closed");
    });
    assertEquals(List.of(latest), new ArrayList<>(zsl.imageBuffer.images));
    // A one-element array so the anonymous FrameSink can record a value the test reads afterwards.
    int[] countAtProcess = {-1};
    FrameSink sink = new FrameSink() {
      @Override public void process(stream.ImageReader reader) {
        countAtProcess[0] = pendingCount;
      }
    };
    new MultiChannelHandler(12, sink).onImageAvailable(() -> latest);
    // Kind 12 has already raised pendingCount to 1 by the time process runs.
    assertEquals(1, countAtProcess[0]);
  }

  @Test
  public void videoCaptureTags() {
    // Stream update: the completer's hash tags the config and the description.
    CameraStreamSetup setup = new CameraStreamSetup();
    Completer completer = new Completer();
    // The completer's hash appears twice: in hex inside the returned tag, and as the decimal value
    // stored under the same key in the config options. One callback is also added to the builder.
    Object tag = new MultiChannelHandler(new capture.StreamOwner(), setup).attachCompleter(completer);
    assertEquals("androidx.camera.video.VideoCapture.streamUpdate[0x" + Integer.toHexString(completer.hashCode()) + "]", tag);
    assertEquals(completer.hashCode(), ((CameraConfig) setup.builder.options).values.get("androidx.camera.video.VideoCapture.streamUpdate"));
    assertEquals(1, setup.builder.callbacks.size());
    FetchRequest request = new FetchRequest();
    // Kind 9 builds its tag from the request's toString followed by " [fetch@".
    assertTrue(((String) new MultiChannelHandler(9, request).attachCompleter(new Completer())).startsWith(request + " [fetch@"));
  }
}
