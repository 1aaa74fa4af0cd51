/*
 * Tests MainActivity's audio export channel under Robolectric. A simulated Dart call to saveWav
 * with a recording path and a numeric id opens a create-document picker. The picker result then
 * starts a copy on another thread, whose reply is true on success or false on cancel. Errors come
 * back as the codes export_busy, export_unavailable or export_failed, and unknown methods report
 * not-implemented.
 */
package com.example.singsongs;

import static android.os.Looper.getMainLooper;
import static com.example.singsongs.DartSide.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AudioExportTest {
  private static final String EXPORT = "singsongs/audio_export";
  /**
   * A name of 64 lowercase characters plus ".wav"; the same pattern in uppercase is rejected
   * later.
   */
  private static final String NAME = "ab".repeat(32) + ".wav";
  /**
   * Stays all zeros unless a test fills it; the first test fills it with 7s so the copy can be
   * compared.
   */
  private final byte[] wav = new byte[100];

  private File recording(MainActivity app, String name, int size) throws IOException {
    // Recordings must live under this folder of the app's "flutter" directory; a file in
    // getFilesDir is rejected.
    File dir = new File(app.getDir("flutter", 0), "classroom_practice_audio/lesson1");
    dir.mkdirs();
    File file = new File(dir, name);
    // The size trims or zero-pads the data; 100 bytes is accepted and 44 is not.
    Files.write(file.toPath(), Arrays.copyOf(wav, size));
    return file;
  }

  private static DartSide save(MainActivity app, File file, String id) {
    return call(app, EXPORT, "saveWav", Map.of("path", file.getPath(), "id", id));
  }

  /** Hands the picker's answer back and waits for the copy thread's reply. */
  private static void pick(MainActivity app, DartSide reply, int resultCode, Uri document) throws Exception {
    ShadowActivity.IntentForResult picker = shadowOf(app).getNextStartedActivityForResult();
    // The picker must be started with request code 1423.
    assertEquals(1423, picker.requestCode);
    shadowOf(app).receiveResult(picker.intent, resultCode, document == null ? null : new Intent().setData(document));
    // The copy runs off the main thread, so this polls up to 500 times, 10 ms apart (about 5 s),
    // and runs the main looper each time so the reply can arrive.
    for (int i = 0; i < 500 && !reply.done; i++) {
      Thread.sleep(10);
      shadowOf(getMainLooper()).idle();
    }
  }

  @Test
  public void saveWavCopiesIntoThePickedDocument() throws Exception {
    Arrays.fill(wav, (byte) 7);
    MainActivity app = DartSide.launch();
    DartSide reply = save(app, recording(app, NAME, 100), "42");
    // No reply is sent until the picker answers.
    assertFalse(reply.done);
    Intent picker = shadowOf(app).peekNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
    // The suggested title is built from the id.
    assertEquals("SingSongs-practice-42.wav", picker.getStringExtra(Intent.EXTRA_TITLE));
    Uri document = Uri.parse("content://docs/practice-42");
    ByteArrayOutputStream copy = new ByteArrayOutputStream();
    shadowOf(app.getContentResolver()).registerOutputStream(document, copy);
    pick(app, reply, Activity.RESULT_OK, document);
    assertEquals(true, reply.value);
    assertArrayEquals(wav, copy.toByteArray());
    // The pending request is cleared once the copy ends, so a later save is not refused as busy.
    assertNull(app.fileChooser.pending);
  }

  @Test
  public void cancelBusyUnavailableAndFailedCopy() throws Exception {
    MainActivity app = DartSide.launch();
    File good = recording(app, NAME, 100);
    DartSide first = save(app, good, "1");
    // A second save while the first picker is open is refused at once.
    assertEquals("export_busy", save(app, good, "2").code);
    pick(app, first, Activity.RESULT_CANCELED, null);
    // A cancelled picker gives the reply false, not an error.
    assertEquals(false, first.value);

    File outside = new File(app.getFilesDir(), NAME);
    Files.write(outside.toPath(), wav);
    assertEquals("export_unavailable", save(app, outside, "1").code);
    assertEquals("export_unavailable", save(app, recording(app, "AB".repeat(32) + ".wav", 100), "1").code);
    // An id with a letter in it is refused like a bad file.
    assertEquals("export_unavailable", save(app, good, "1a").code);
    assertEquals("export_unavailable", save(app, recording(app, "cd".repeat(32) + ".wav", 44), "1").code);
    // Methods other than saveWav report not-implemented.
    assertTrue(call(app, EXPORT, "share", null).notImplemented);

    DartSide failed = save(app, good, "3");
    Uri broken = Uri.parse("content://docs/broken");
    shadowOf(app.getContentResolver()).registerOutputStream(broken, new OutputStream() {
      @Override
      public void write(int b) throws IOException {
        // A write failure during the copy makes the reply export_failed.
        throw new IOException("disk full");
      }
    });
    pick(app, failed, Activity.RESULT_OK, broken);
    assertEquals("export_failed", failed.code);
  }
}
