/*
 * Drives practice-video recording from channel calls: gallery permission, start, pause, resume,
 * stop, PCM audio chunks, and listing, opening and exporting saved recordings. The state string is
 * changed through sendStatus, which also reports it to eventSink. pendingReply holds the single
 * reply still waiting on an asynchronous step, and calls that would need a second one are
 * rejected. Start and audio work run on recordExecutor, listing and export on ioExecutor. Each
 * capture gets three paths in practice_videos: hidden video and audio files plus a visible final
 * mp4.
 */
package app.channel;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.common.base.Preconditions;

import background.PayloadTask;
import dispatch.FileTask;

import calls.ChannelCall;
import common.CallResult;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import video.VideoRecorder;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.video.impl.VideoCaptureConfig;
import androidx.camera.video.FallbackStrategy;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.MediaSpec;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoSpec;
import androidx.camera.video.AudioSpec;
import androidx.camera.video.Quality;

public final class RecordingController {
    public final platform.HostContext context;
    public final Function1 eventSink;
    public final VideoCapture videoSource;
    public final Handler mainHandler;
    public final ExecutorService recordExecutor;
    public final ExecutorService ioExecutor;
    public final GalleryWriter galleryWriter;
    /**
     * Running total of PCM bytes accepted by recording_audio; a chunk that would push it past 288
     * 000 is not counted.
     */
    public final AtomicInteger audioByteCount = new AtomicInteger();
    public final File recordingsDir;
    public String state = "idle";
    /**
     * At most one outstanding reply for start, pause, resume or stop; it is stored here instead of
     * being answered at once.
     */
    public CallResult pendingReply;
    /**
     * Held while the storage permission request (code 7194) is open, so a second prepare call is
     * rejected instead of requesting again.
     */
    public CallResult pendingPermissionReply;
    public Recording videoRecorder;
    public AacEncoder audioEncoder;
    public File videoFile;
    public File audioFile;
    public File mergedFile;
    public String audioFailure;
    public boolean capturing;
    public boolean released;

    /**
     * Builds the VideoCapture use case, the two executors and the gallery writer, and creates the
     * recordings directory; mkdirs' result is ignored, so an existing directory is fine.
     */
    public RecordingController(platform.HostContext context, Function1 eventSink) {
        this.context = context;
        this.eventSink = eventSink;
        var videoSpec = VideoRecorder.g0;
        var aspectRatio = AudioSpec.a().c();
        var hints = VideoSpec.a().n();
        var primaryQuality = Quality.e;
        var qualityChecker = new FallbackStrategy(primaryQuality, 3);
        // checkArgument throws IllegalArgumentException if Quality.k does not contain the primary
        // quality.
        boolean qualityExists = Quality.k.contains(primaryQuality);
        Preconditions.checkArgument(qualityExists, "Invalid quality: " + primaryQuality);
        var resolutionChecker = new QualitySelector(Collections.singletonList(primaryQuality), qualityChecker);
        var frameRate = hints.b;
        var bitRate = hints.c;
        int mirrorMode = hints.d;
        String missing = "";
        // Names each absent property; if both are null the message becomes "Missing required
        // properties: frameRate bitrate".
        if (frameRate == null) {
            missing = missing.concat(" frameRate");
        }
        if (bitRate == null) {
            missing = missing.concat(" bitrate");
        }
        if (!missing.isEmpty()) {
            Preconditions.checkState(false, "Missing required properties:".concat(missing));
            throw null;
        }
        var mediaSpec = new VideoSpec(resolutionChecker, frameRate, bitRate, mirrorMode);
        var recorder = new VideoRecorder(new MediaSpec(mediaSpec, aspectRatio, -1), videoSpec, videoSpec);
        var builder = new VideoCapture.Builder(recorder);
        this.videoSource = new VideoCapture(new VideoCaptureConfig(OptionsBundle.e(builder.b)));
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Single-thread executors run tasks in submission order, so audio chunks reach the encoder
        // in the order they arrived.
        this.recordExecutor = Executors.newSingleThreadExecutor();
        this.ioExecutor = Executors.newSingleThreadExecutor();
        this.galleryWriter = new GalleryWriter(context);
        var recDir = new File(context.getFilesDir(), "practice_videos");
        recDir.mkdirs();
        this.recordingsDir = recDir;
    }

    /**
     * Returns false only for unknown method names, so another handler can take them. Any
     * IOException or RuntimeException becomes a "recording" error reply; if this call's result was
     * stored as pendingReply, that slot is cleared first so later calls are not blocked.
     */
    public final boolean handleCall(ChannelCall call, CallResult result) {
        try {
            var buffer = call.arguments;
            switch (call.method) {
                case "recording_prepare_gallery": {
                    if (galleryWriter.hasStoragePermission()) {
                        result.success(true);
                    } else if (pendingPermissionReply != null) {
                        result.error("permission", "请先完成存储权限授权", null);
                    } else {
                        pendingPermissionReply = result;
                        context.requestPermissions(
                                new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                }, 7194);
                    }
                    return true;
                }
                case "recording_start": {
                    this.startRecording(result);
                    return true;
                }
                case "recording_pause": {
                    // Pausing while already paused succeeds without touching the recorder; resume
                    // below mirrors this.
                    if (Objects.equals(this.state, "paused")) {
                        result.success(null);
                    } else if (Objects.equals(this.state, "recording") && pendingReply == null) {
                        pendingReply = result;
                        videoRecorder.d();
                    } else {
                        result.error("state", "当前无法暂停", null);
                    }
                    return true;
                }
                case "recording_resume": {
                    if (Objects.equals(this.state, "recording")) {
                        result.success(null);
                    } else if (Objects.equals(this.state, "paused") && pendingReply == null) {
                        pendingReply = result;
                        videoRecorder.g();
                    } else {
                        result.error("state", "当前无法继续", null);
                    }
                    return true;
                }
                case "recording_stop": {
                    // Stop while idle succeeds; while another reply is pending or saving is under
                    // way it is rejected.
                    if (Objects.equals(this.state, "idle")) {
                        result.success(null);
                    } else if (pendingReply != null || Objects.equals(this.state, "saving")) {
                        result.error("state", "正在处理，请稍候", null);
                    } else {
                        pendingReply = result;
                        stopRecording();
                    }
                    return true;
                }
                case "recording_audio": {
                    final byte[] audioData = (buffer instanceof byte[] ? (byte[]) buffer : null);
                    if (audioData == null) throw new IllegalArgumentException("无效音频");
                    // Once capture has ended or the controller is released, chunks are
                    // acknowledged and dropped.
                    if (!capturing || released) {
                        result.success(null);
                        return true;
                    }
                    // Caps the counted PCM at 288 000 bytes, about 3 s of 48 kHz mono 16-bit audio.
                    if (audioByteCount.addAndGet(audioData.length) > 288000) {
                        // Undoes the addition so only accepted chunks are counted. Example: 280
                        // 000 counted plus a 9 600-byte chunk gives 289 600, which is over the
                        // cap; the count returns to 280 000 and recording stops.
                        audioByteCount.addAndGet(-audioData.length);
                        recordExecutor.execute(new RecordingAction(this, 0));
                        stopRecording();
                        result.error("audio", "音频处理过慢，已停止录制", null);
                    } else {
                        recordExecutor.execute(new PayloadTask(5, this, audioData));
                        result.success(null);
                    }
                    return true;
                }
                case "recording_list": {
                    // Read on the calling thread so the listing task gets the state as it was when
                    // called.
                    boolean idle = Objects.equals(this.state, "idle");
                    ioExecutor.execute(new FileListTask(1, this, result, idle));
                    return true;
                }
                case "recording_open": {
                    File file = resolveRecordingFile(buffer);
                    // The authority is the package name plus ".fileprovider"; the read grant lets
                    // the viewer app open the content URI.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                    context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    result.success(null);
                    return true;
                }
                case "recording_export": {
                    // Export is refused while any capture is in progress or saving.
                    if (!Objects.equals(this.state, "idle")) {
                        throw new IllegalStateException("请先结束录制再保存到相册");
                    }
                    File source = resolveRecordingFile(buffer);
                    ioExecutor.execute(new FileTask(this, source, result, 20));
                    return true;
                }
                default: {
                    return false;
                }
            }
        } catch (IOException | RuntimeException error) {
            if (pendingReply == result) pendingReply = null;
            String message = error.getMessage();
            result.error("recording", message == null ? "录制操作失败" : message, null);
            return true;
        }
    }

    /**
     * Accepts only a plain name of an existing, non-hidden .mp4 directly inside recordingsDir,
     * comparing canonical paths. "../x.mp4" and "sub/a.mp4" fail the parent check, and
     * ".123-abcd.video.mp4" fails the dot check, so per-capture intermediate files cannot be
     * opened or exported. A non-string argument gets its own error.
     */
    public final File resolveRecordingFile(Object name) throws IOException {
        String value = (name instanceof String ? (String) name : null);
        if (value != null) {
            File input = new File(recordingsDir, value).getCanonicalFile();
            if (Objects.equals(input.getParentFile(), recordingsDir.getCanonicalFile()) && FilesKt.getExtension(input).equals("mp4")) {
                String fileName = input.getName();
                if (!fileName.startsWith(".") && input.isFile()) {
                    return input;
                }
            }
            Preconditions.checkArgument(false, "Failed requirement.");
        } else {
            Preconditions.checkArgument(false, "无效文件名");
        }
        return null;
    }

    /**
     * Only starts from idle with no pending reply and not released. The reply is held until the
     * start task finishes, and the three file paths are fixed before that task runs.
     */
    public final void startRecording(CallResult result) {
        if (released || !Objects.equals(state, "idle") || pendingReply != null) {
            result.error("state", "请先结束当前录制", null);
            return;
        }
        pendingReply = result;
        long startMillis = System.currentTimeMillis();
        String uuid = UUID.randomUUID().toString();
        var uuidLength = uuid.length();
      // A UUID string is 36 characters, so eight are always taken: startMillis 1234 and a UUID
      // beginning 0123abcd give "1234-0123abcd".
      String hash = (startMillis + "-") + uuid.substring(0, 8 <= uuidLength ? 8 : uuidLength);
        // A leading dot hides the intermediate files from resolveRecordingFile; only the merged
        // name is visible to list and open.
        File video = new File(recordingsDir, "." + hash + ".video.mp4");
        var audio = new File(recordingsDir, "." + hash + ".audio.m4a");
        File merged = new File(recordingsDir, "录制-" + hash + ".mp4");
      this.videoFile = video;
      this.audioFile = audio;
      this.mergedFile = merged;
        // Leaving idle here makes a second start call fail before the executor task runs.
        sendStatus("starting", "正在开始录制…", null);
      recordExecutor.execute(new RecordingStartTask(this, audio, video, 1));
    }

    /**
     * capturing is cleared before the state check, so audio chunks are dropped even when no stop
     * is needed. Repeated calls while idle or saving do nothing more; otherwise the state becomes
     * saving and the recorder, if set, is closed.
     */
    public final void stopRecording() {
        capturing = false;
        if (Objects.equals(state, "idle") || Objects.equals(state, "saving")) return;
        sendStatus("saving", "正在结束并保存…", null);
        var recorder = videoRecorder;
        if (recorder != null) recorder.close();
    }

    /**
     * Called on every camera stop and on dispose: a capture in progress ends as in stopRecording,
     * so it is still saved. A second call changes nothing, and ioExecutor is not used.
     */
    public final void release() {
        stopRecording();
    }

    /**
     * Updates state on the calling thread and then invokes eventSink synchronously; a null
     * duration is reported as 0.
     */
    public final void sendStatus(String state, String message, Long duration) {
        this.state = state;
        Map event = MapsKt.mapOf(new Pair[]{
                new Pair("type", "recording"),
                new Pair("state", state),
                new Pair("message", message),
                new Pair("durationMs", duration != null ? duration : 0L)});
        eventSink.invoke(event);
    }

}
