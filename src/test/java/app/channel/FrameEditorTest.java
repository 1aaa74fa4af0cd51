/*
 * Drives the frame editor channel: open reads a video's metadata into a session under an id, frame
 * and thumbnail return JPEG bytes for a frame index, and close ends the session. A Robolectric
 * shadow returns a blank 1920x1080 bitmap for any frame index. video() registers metadata for a
 * real file path, describing four frames over 400 ms. Error replies are told apart by their code.
 * The last test covers the segment channel's setEnd, both through a kind 2 handler built around a
 * SegmentRecorder and through the app's own channel.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.example.singsongs.DartSide;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FrameEditorTest.FrameShadow.class)
public class FrameEditorTest extends AppChannelTest {
    private static final String EDITOR = "singsongs/frame_editor";

    /** Robolectric's retriever does not decode by index; every frame here is a 1920x1080 picture. */
    @Implements(MediaMetadataRetriever.class)
    public static class FrameShadow extends ShadowMediaMetadataRetriever {
        @Implementation
        protected Bitmap getFrameAtIndex(int index) {
            return Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * The file only has to exist, since a missing path fails open. The shadow retriever answers
     * the metadata registered for this path.
     */
    private String video() throws Exception {
        File file = new File(activity.getCacheDir(), "clip.mp4");
        Files.write(file.toPath(), new byte[]{1});
        String path = file.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT, "4");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "400");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        return path;
    }

    private DartSide frame(String method, String id, int index) throws InterruptedException {
        return awaitCall(EDITOR, method, Map.of("id", id, "index", index));
    }

    @Test
    public void openAnswersTheMetadataOfALocalVideo() throws Exception {
        String path = video();
        // frameCount comes back as an Integer and durationMs as a Long, which is why the expected
        // values differ in type.
        Map meta = (Map) awaitCall(EDITOR, "open", Map.of("id", "a", "path", path)).value;
        assertEquals(4, meta.get("frameCount"));
        assertEquals(400L, meta.get("durationMs"));

        // These are read without awaiting, so each rejection is answered before any background
        // work. Reopening the live id "a", a missing file and a directory all answer "source", and
        // a call with no id answers "invalid".
        assertEquals("source", call(EDITOR, "open", Map.of("id", "a", "path", path)).code);
        assertEquals("source", call(EDITOR, "open", Map.of("id", "b", "path", path + ".gone")).code);
        assertEquals("source", call(EDITOR, "open", Map.of("id", "b", "path", activity.getCacheDir().getPath())).code);
        assertEquals("invalid", call(EDITOR, "open", Map.of("path", path)).code);
    }

    @Test
    public void framesAndThumbnailsAreScaledJpegs() throws Exception {
        awaitCall(EDITOR, "open", Map.of("id", "a", "path", video()));
        Map full = (Map) frame("frame", "a", 2).value;
        assertEquals(2, full.get("index"));
        // Index 2 of four frames spread over 400 ms sits at 2 × 100 ms, which is 200,000 µs.
        assertEquals(200_000L, full.get("positionUs"));
        Bitmap decoded = BitmapFactory.decodeByteArray((byte[]) full.get("bytes"), 0, ((byte[]) full.get("bytes")).length);
        // A full frame is scaled from 1920x1080 down to 1280x720, keeping the 16:9 shape, while a
        // thumbnail comes back 160 pixels wide.
        assertEquals(1280, decoded.getWidth());
        assertEquals(720, decoded.getHeight());
        byte[] thumb = (byte[]) ((Map) frame("thumbnail", "a", 0).value).get("bytes");
        assertEquals(160, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());

        // Index 4 equals frameCount and is out of range, as is -1; an id that was never opened
        // answers "closed".
        assertEquals("index", frame("frame", "a", 4).code);
        assertEquals("index", frame("thumbnail", "a", -1).code);
        assertEquals("closed", frame("frame", "nope", 0).code);
    }

    @Test
    public void closeReleasesTheSession() throws Exception {
        awaitCall(EDITOR, "open", Map.of("id", "a", "path", video()));
        // Close succeeds with no code. Afterwards frames for that id answer "closed", and closing
        // the same id again still succeeds.
        DartSide close = awaitCall(EDITOR, "close", Map.of("id", "a"));
        assertTrue(close.done);
        assertNull(close.code);
        assertEquals("closed", frame("frame", "a", 0).code);
        assertNull(awaitCall(EDITOR, "close", Map.of("id", "a")).code);
    }

    @Test
    public void segmentEndPointIsCheckedAndStored() throws Exception {
        // The handler as the start joins it, to see what it stored.
        recording.SegmentRecorder recorder = new recording.SegmentRecorder();
        DartSide stored = new DartSide();
        new app.bridge.MultiChannelHandler(2, recorder).handleCall(new calls.ChannelCall("setEnd", Map.of("endMs", 5000, "generation", 2)), stored);
        assertTrue(stored.done);
        assertNull(stored.code);
        // endMs is stored as a Long, next to the generation that came with it.
        assertEquals(Long.valueOf(5000), recorder.endMs);
        assertEquals(2, recorder.generation);
        String segment = "singsongs/segment";
        // Without endMs the call gets no error code. An endMs of 0, or a missing generation,
        // answers "segment_error", and an unknown method is reported as not implemented.
        assertNull(call(segment, "setEnd", Map.of("generation", 3)).code);
        assertEquals("segment_error", call(segment, "setEnd", Map.of("endMs", 0, "generation", 2)).code);
        assertEquals("segment_error", call(segment, "setEnd", Map.of("endMs", 5000)).code);
        assertTrue(call(segment, "other", null).notImplemented);
    }
}
