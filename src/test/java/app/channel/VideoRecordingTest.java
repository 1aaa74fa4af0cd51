/*
 * Tests recording on a camera view opened with recording enabled. It covers start, pause and
 * resume with their events and duration ticks, PCM audio chunks sent over the channel, an audio
 * overflow that aborts the recording, stop merging the video and audio tracks into one file under
 * practice_videos, listing, opening and exporting saved recordings, and the gallery permission
 * reply. record() brings a view into the recording state. Advancing the main looper clock produces
 * the duration events.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;

import com.example.singsongs.DartSide;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordingTest extends AppChannelTest {

    /** A recording view whose camera is on and whose recording has started. */
    private RecordingController record(int viewId) throws Exception {
        // Start answers later: the state reads "starting" right after the call, and the reply
        // completes without a code once recording is under way.
        RecordingController recorder = startCamera(viewId, Map.of("recording", true)).recordingController;
        DartSide start = call(camera(viewId), "recording_start", null);
        assertEquals("starting", recorder.state);
        await(() -> start.done);
        assertNull(start.code);
        return recorder;
    }

    private void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void startPauseAndResumeMoveTheStateWithEvents() throws Exception {
        RecordingController recorder = record(10);
        // Recording begins with a duration of 0; after 1000 ms on the looper clock a
        // recordingDuration event carries 1000.
        assertEquals(Map.of("type", "recording", "state", "recording", "message", "正在录制", "durationMs", 0L), lastEvent(10));
        idleFor(1000);
        assertEquals(Map.of("type", "recordingDuration", "durationMs", 1000L), lastEvent(10));

        assertNull(awaitCall(camera(10), "recording_pause", null).code);
        assertEquals("paused", recorder.state);
        assertEquals("录制已暂停", lastEvent(10).get("message"));
        assertNull(awaitCall(camera(10), "recording_resume", null).code);
        assertEquals("recording", recorder.state);
        assertEquals("继续录制", lastEvent(10).get("message"));
        // A second start while a recording is active is refused with a message instead of a code.
        assertEquals("请先结束当前录制", call(camera(10), "recording_start", null).message);
    }

    @Test
    public void audioChunksFeedTheEncoderAndAnOverflowStopsTheRecording() throws Exception {
        RecordingController recorder = record(11);
        // 9600 bytes give 4800 samples, two bytes per sample. Once the chunk is consumed,
        // audioByteCount is back at 0.
        assertNull(call(camera(11), "recording_audio", new byte[9600]).code);
        recorder.recordExecutor.submit(() -> {}).get();
        assertEquals(4800, recorder.audioEncoder.totalSamples);
        assertEquals(0, recorder.audioByteCount.get());
        // An argument that is not a byte array is refused with a message.
        assertEquals("无效音频", call(camera(11), "recording_audio", "pcm").message);

        idleFor(500);
        // A 290,000-byte chunk is more than the encoder may hold back. The call answers "audio",
        // the recording stops and returns to idle with a failure event, and no merged file is
        // left.
        DartSide overflow = call(camera(11), "recording_audio", new byte[290_000]);
        assertEquals("audio", overflow.code);
        assertEquals("音频处理过慢，已停止录制", overflow.message);
        await(() -> recorder.state.equals("idle"));
        assertEquals("视频保存失败：音频处理过慢", lastEvent(11).get("message"));
        assertFalse(recorder.mergedFile.exists());
    }

    @Test
    public void stopMergesTheTracksIntoOneVisibleRecording() throws Exception {
        RecordingController recorder = record(12);
        // The shadow extractor needs a video and an audio track registered for the two paths, or
        // the merge would find nothing to copy.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(recorder.videoFile.getPath()),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720), new byte[]{1, 2, 3});
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(recorder.audioFile.getPath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 1), new byte[]{4, 5});
        call(camera(12), "recording_audio", new byte[9600]);
        idleFor(1000);

        DartSide stop = call(camera(12), "recording_stop", null);
        // A second stop while the first is still merging gets a busy message right away.
        assertEquals("正在处理，请稍候", call(camera(12), "recording_stop", null).message);
        await(() -> stop.done);
        assertNull(stop.code);
        // The reply carries the merged file's name, which starts with the recording prefix and
        // lives in practice_videos.
        assertEquals(recorder.mergedFile.getName(), stop.value);
        assertTrue(stop.value.toString().startsWith("录制-"));
        assertEquals(new File(activity.getFilesDir(), "practice_videos"), recorder.mergedFile.getParentFile());
        assertTrue(recorder.mergedFile.length() > 0);
        // Both temporary track files are deleted after the merge.
        assertFalse(recorder.videoFile.exists());
        assertFalse(recorder.audioFile.exists());
        assertEquals("idle", recorder.state);
        assertEquals("视频已保存", lastEvent(12).get("message"));
        // Stop while idle still answers at once.
        assertTrue(call(camera(12), "recording_stop", null).done);
    }

    @Test
    public void savedRecordingsAreListedOpenedAndExported() throws Exception {
        RecordingController recorder = startCamera(13, Map.of("recording", true)).recordingController;
        // Two recordings with different modification times, plus a hidden temp file and a text
        // file, which the listing must leave out.
        File older = new File(recorder.recordingsDir, "录制-1.mp4");
        File newer = new File(recorder.recordingsDir, "录制-2.mp4");
        Files.write(older.toPath(), new byte[]{1});
        Files.write(newer.toPath(), new byte[]{2, 2});
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);
        Files.write(new File(recorder.recordingsDir, ".x.video.mp4").toPath(), new byte[]{3});
        Files.write(new File(recorder.recordingsDir, "a.txt").toPath(), new byte[]{4});

        // Only the two recordings are listed, newest first by modification time, each with its
        // byte size.
        List list = (List) awaitCall(camera(13), "recording_list", null).value;
        assertEquals(2, list.size());
        Map first = (Map) list.get(0);
        assertEquals("录制-2.mp4", first.get("name"));
        assertEquals(2L, first.get("bytes"));
        assertEquals(2_000_000L, first.get("modified"));
        assertEquals("录制-1.mp4", ((Map) list.get(1)).get("name"));
        // Idle and allowed (Android Q+): the listing saved both to the gallery.
        assertEquals(true, first.get("gallerySaved"));
        assertEquals("", first.get("galleryError"));

        assertNull(call(camera(13), "recording_open", "录制-2.mp4").code);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        // The open intent uses the file provider's content URI, with the file name
        // percent-encoded.
        assertEquals("content://com.example.singsongs.fileprovider/files/practice_videos/%E5%BD%95%E5%88%B6-2.mp4",
                view.getData().toString());

        assertEquals(true, awaitCall(camera(13), "recording_export", "录制-1.mp4").value);
        // A path with "..", a hidden temp file, a non-mp4 file and a missing file are each refused
        // with code "recording".
        for (Object bad : new Object[]{"../录制-1.mp4", ".x.video.mp4", "a.txt", "missing.mp4"}) {
            assertEquals("recording", call(camera(13), "recording_export", bad).code);
        }
        assertEquals("无效文件名", call(camera(13), "recording_open", null).message);
    }

    @Test
    public void galleryPermissionIsAnsweredAtOnceOrFromThePermissionResult() throws Exception {
        RecordingController recorder = startCamera(14, Map.of("recording", true)).recordingController;
        // With the permission already settled, prepare_gallery answers true at once.
        assertEquals(true, call(camera(14), "recording_prepare_gallery", null).value);
        DartSide waiting = new DartSide();
        recorder.pendingPermissionReply = waiting;
        // A result for request code 7194 answers the waiting reply with true and clears it, even
        // with empty arrays.
        activity.onRequestPermissionsResult(7194, new String[0], new int[0]);
        assertEquals(true, waiting.value);
        assertNull(recorder.pendingPermissionReply);

        call(camera(14), "recording_start", null);
        // Exporting while a recording runs is refused with a message.
        assertEquals("请先结束录制再保存到相册", call(camera(14), "recording_export", "x.mp4").message);
    }
}
