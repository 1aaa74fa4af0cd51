/*
 * Packs many small callback roles into one class. Each instance holds a kind code and a target
 * object. Each method casts target to the type its role expects, and where a method serves several
 * roles it switches on kind first. The owner-and-setup constructor fixes kind to 8, so
 * attachCompleter takes its stream-update branch; the two-argument constructor lets callers pick
 * any kind. Roles include cue encoding and buffer recycling, platform-channel calls for segment
 * end points, frame editing, camera gesture sessions and WAV export, image-reader handling,
 * database-driven upload scheduling and key-event replies.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.example.singsongs.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import camera.ZslControl;
import camera.EditHandler;

import org.json.JSONException;
import org.json.JSONObject;

import imaging.CaptureCallback;
import camera.CameraFrame;
import imaging.FrameSink;

import stream.ImageListener;
import stream.ImageReader;
import stream.CameraConfig;
import stream.CameraStreamSetup;
import androidx.media3.extractor.text.SubtitleOutputBuffer;

// Each instance serves a single role, selected by kind.
public final class MultiChannelHandler implements channel.CallHandler, views.ViewFilter, sync.CriticalSection,
        com.google.common.util.concurrent.AsyncFunction, adapters.Resolver, androidx.lifecycle.Observer, ImageListener, java.util.function.Consumer,
        imaging.CallbackReceiver, channel.Reply, media.ListenerEvent {

    /**
     * Role selector read by the switches below. Methods without a switch assume the instance was
     * built for their one role, and any kind a switch does not list falls into its default branch.
     */
    public final int kind;
    /**
     * Role-specific object whose runtime type must match the cast in the branch that runs; a
     * mismatch throws ClassCastException at call time, not at construction.
     */
    public final Object target;

    /**
     * Always sets kind 8 with setup as target; owner is not stored.
     */
    public MultiChannelHandler(capture.StreamOwner owner, CameraStreamSetup setup) {
        this.kind = 8;
        this.target = setup;
    }

    /**
     * Target must be a CaptureForwarder; the callback is passed on unchanged.
     */
    @Override
    public final void receive(CaptureCallback callback) {
        ((features.CaptureForwarder) this.target).forward(callback);
    }

    @Override
    public final void accept(Object obj) {
        // Kind 16 encodes cues for a writer, kind 21 recycles an output buffer; any other kind passes cues to a cue sink.
        switch (this.kind) {
            case 16: {
                segments.CueSampleWriter writer = (segments.CueSampleWriter) this.target;
                segments.TimedCues timedCues = (segments.TimedCues) obj;
                long startTimeUs = timedCues.startTimeUs;
                com.google.common.collect.ImmutableList cues = timedCues.cues;
                // The payload is encoded from the duration, while the sample itself is stamped
                // with the start time.
                byte[] data = codec.CueEncoder.encode(timedCues.durationUs, cues);
                segments.EncodedSample sample = new segments.EncodedSample(startTimeUs, data);
                // The sample is queued before the check below, so it stays in pendingSamples even
                // when it is not output here.
                writer.pendingSamples.add(sample);
                // The sentinel -9223372036854775807 is Long.MIN_VALUE + 1. With outputStartUs
                // 5000000, cues ending at 4000000 are only queued, while cues ending at 5000000 or
                // later are also output.
                long outputStartUs = writer.outputStartUs;
                // No output start set, or the cues end at or after it.
                if (outputStartUs == -9223372036854775807L || timedCues.endTimeUs >= outputStartUs) {
                    writer.output(sample);
                }
                return;
            }
            case 21: {
                // Kind 21 owns SampleQueue's output buffers: a released buffer is cleared and made
                // available again.
                SubtitleOutputBuffer buffer = (SubtitleOutputBuffer) obj;
                buffer.e();
                ((player.queue.SampleQueue) this.target).outputBuffers.add(buffer);
                return;
            }
            default:
                ((tracks.CueSink) this.target).onCues((segments.TimedCues) obj);
                return;
        }
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture apply(Object obj) {
        // Kind 6 delegates to a Kotlin function that must return a ListenableFuture; every other
        // kind returns the future from the holder's source request.
        switch (this.kind) {
            case 6:
                return (com.google.common.util.concurrent.ListenableFuture) ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
            default: {
                state.SessionHolder holder = (state.SessionHolder) this.target;
                return holder.source.request();
            }
        }
    }

    @Override
    public final boolean matches(View view) {
        // True when the view is an instance of any listed class, subclasses included. An empty
        // array, or a null view, matches nothing.
        for (Class cls : (Class[]) this.target) {
            if (cls.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invoke(Object obj) {
        // The update is fixed at construction and the listener arrives as the argument, so one
        // handler can be applied to many listeners in turn.
        switch (this.kind) {
            case 28: {
                events.StateUpdate update = (events.StateUpdate) this.target;
                ((events.PlayerListener) obj).onStateUpdate(update);
                return;
            }
            default: {
                events.EventUpdate update = (events.EventUpdate) this.target;
                ((events.PlayerListener) obj).onEventUpdate(update);
                return;
            }
        }
    }

    @Override
    public final Object attachCompleter(adapters.Completer futureCompleter) {
        switch (this.kind) {
            case 8: {
                CameraStreamSetup setup = (CameraStreamSetup) this.target;
                // The completer's hash code is stored under the stream-update key and reused in
                // the returned label; a hash of 0x1a2b yields
                // "androidx.camera.video.VideoCapture.streamUpdate[0x1a2b]".
                Integer integer = futureCompleter.hashCode();
                ((CameraConfig) setup.builder.options).values.put("androidx.camera.video.VideoCapture.streamUpdate", integer);
                // The flag is shared by the callback and the listener task. The listener is
                // attached to the completer before the callback is added to the builder.
                AtomicBoolean completed = new AtomicBoolean(false);
                capture.StreamUpdateCallback callback = new capture.StreamUpdateCallback(completed, futureCompleter, setup);
                // directExecutor runs the task on whichever thread completes or cancels the
                // future.
                futureCompleter.addListener(new tasks.IndexedTask(completed, setup, callback, 9), com.google.common.util.concurrent.MoreExecutors.directExecutor());
                setup.builder.addCallback(callback);
                return String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate", Integer.valueOf(futureCompleter.hashCode()));
            }
            default: {
                camera.FetchRequest request = (camera.FetchRequest) this.target;
                // The fetch runs on a background executor and this returns at once. The string
                // only labels the future, using the uptime in milliseconds at the time of
                // attaching.
                executors.ExecutorPool.backgroundExecutor().execute(new runners.IndexedRunnable(9, request, futureCompleter));
                return request + " [fetch@" + SystemClock.uptimeMillis() + "]";
            }
        }
    }

    @Override
    public final Object execute() {
        // Reads every transport context that has at least one event inside a transaction. Each one
        // is enqueued for upload only after endTransaction, so the uploader never runs while the
        // transaction is open.
        scheduling.UploadScheduler scheduler = (scheduling.UploadScheduler) this.target;
        SQLiteDatabase database = ((storage.DatabaseHelper) scheduler.store).getDatabase();
        database.beginTransaction();
        ArrayList list;
        try {
            // DISTINCT collapses the join, so a context with many events is listed once. Column 0,
            // the id, is selected but never read.
            Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
            try {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    common.TransportContextBuilder builder = transport.TransportContext.builder();
                    builder.setBackendName(cursor.getString(1));
                    // Column 2 holds an int that is mapped back to a priority value.
                    builder.priority = encoding.PriorityMapping.fromValue(cursor.getInt(2));
                    String extras = cursor.getString(3);
                    // Extras are stored Base64-encoded; a NULL column leaves extras null rather
                    // than an empty array.
                    builder.extras = extras == null ? null : Base64.decode(extras, Base64.DEFAULT);
                    list.add(builder.build());
                }
            } finally {
                // The cursor closes even if a row fails to build. In that case
                // setTransactionSuccessful is skipped and endTransaction rolls back.
                cursor.close();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        int size = list.size();
        int index = 0;
        // Index loop over the collected contexts; an empty list enqueues nothing and still returns
        // null.
        while (index < size) {
            Object item = list.get(index);
            index++;
            ((upload.UploadRunner) scheduler.uploader).enqueue((transport.TransportContext) item, 1, false);
        }
        return null;
    }

    @Override
    public final void onChanged(Object obj) {
        ((camera.ValueRelay) this.target).post(obj);
    }

    @Override
    public final void handleCall(calls.ChannelCall call, common.CallResult result) {
        switch (this.kind) {
            case 2: {
                recording.SegmentRecorder recorder = (recording.SegmentRecorder) this.target;
                // Only setEnd is handled; any other method is reported as not implemented.
                if (!call.method.equals("setEnd")) {
                    result.notImplemented();
                    break;
                } else {
                    try {
                        Number endMs = call.argument("endMs");
                        Number generation = call.argument("generation");
                        // generation is required. endMs may be null and is then passed as a null
                        // end, but if present it must be positive, so 0 or -5 is rejected.
                        if (generation == null || (endMs != null && endMs.longValue() <= 0)) {
                            throw new IllegalArgumentException("Invalid segment endpoint");
                        }
                        recorder.setEnd(endMs == null ? null : Long.valueOf(endMs.longValue()), generation.longValue());
                        result.success(null);
                        break;
                    } catch (Exception e) {
                        // Any exception, whether from validation, argument casting or setEnd,
                        // becomes a segment_error carrying its message.
                        result.error("segment_error", e.getMessage(), null);
                    }
                }
                break;
            }
            case 22: {
                EditHandler editor = (EditHandler) this.target;
                // Frame editing is refused below API 28 (Android 9), before any argument is read.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    result.error("unsupported", "逐帧编辑需要 Android 9 或更新系统", null);
                    break;
                } else {
                    // Every method, unknown ones included, needs a session id.
                    String id = call.argument("id");
                    if (id == null) {
                        result.error("invalid", "缺少编辑会话", null);
                        break;
                    } else {
                        String method = call.method;
                        switch (method) {
                            case "open": {
                                String path = call.argument("path");
                                // open needs an existing regular file and an unused id. A
                                // duplicate id gets the same source error as a missing file, and
                                // the existing session is not replaced.
                                if (path != null && new File(path).isFile() && !((LinkedHashMap) editor.sessions).containsKey(id)) {
                                    app.channel.VideoSession frameSession = new app.channel.VideoSession(path);
                                    ((LinkedHashMap) editor.sessions).put(id, frameSession);
                                    // The session is registered before loading starts, so a later
                                    // frame or close call with the same id finds it.
                                    editor.runTask(0, result, new app.channel.MetadataLoader(editor, frameSession));
                                    break;
                                } else {
                                    result.error("source", "本地视频不可用，请重新准备视频", null);
                                    break;
                                }
                            }
                            case "frame":
                            case "thumbnail": {
                                app.channel.VideoSession frameSession = (app.channel.VideoSession) ((LinkedHashMap) editor.sessions).get(id);
                                Number index = call.argument("index");
                                // index is truncated to int. A missing index or an unknown id is
                                // reported as a closed session.
                                Integer frameIndex = index != null ? Integer.valueOf(index.intValue()) : null;
                                if (frameSession != null && frameIndex != null) {
                                    boolean thumbnail = call.method.equals("thumbnail");
                                    // frame and thumbnail share one grabber, with task code 1 or 2
                                    // and the thumbnail flag telling them apart.
                                    editor.runTask(thumbnail ? 2 : 1, result, new app.channel.FrameGrabber(editor, frameSession, frameIndex, thumbnail));
                                    break;
                                } else {
                                    result.error("closed", "编辑会话已关闭", null);
                                    break;
                                }
                            }
                            case "close": {
                                // The session is removed and marked released before the close
                                // action is scheduled. An unknown id still goes through runTask,
                                // with a null session.
                                app.channel.VideoSession closedSession = (app.channel.VideoSession) ((LinkedHashMap) editor.sessions).remove(id);
                                if (closedSession != null) {
                                    closedSession.released = true;
                                }
                                editor.runTask(0, result, new actions.IndexedAction(2, closedSession));
                                break;
                            }
                            default:
                                result.notImplemented();
                                break;
                        }
                    }
                }
                break;
            }
            case 23: {
                app.channel.GestureController preview = (app.channel.GestureController) this.target;
                String method = call.method;
                // Switches on hashCode, then confirms with equals, because different strings can
                // share a hash. A hash match with an unequal string breaks out to the recording
                // controller below.
                switch (method.hashCode()) {
                    case -779375468:
                        if (method.equals("recording_start")) {
                            // The rotation is refreshed before the recording controller sees
                            // recording_start.
                            preview.updateRotation(preview.getRotation());
                            app.channel.RecordingController bridge = preview.recordingController;
                            if (bridge != null && bridge.handleCall(call, result)) {
                                return;
                            }
                            result.notImplemented();
                            return;
                        }
                        break;
                    case 3540994:
                        if (method.equals("stop")) {
                            preview.stopSession(true);
                            result.success(null);
                            return;
                        }
                        break;
                    case 109757538:
                        if (method.equals("start")) {
                            // start does nothing once disposed or already active, yet still
                            // answers success.
                            if (!preview.isDisposed && !preview.isActive) {
                                preview.isActive = true;
                                preview.previewView.setKeepScreenOn(true);
                                // Incrementing before capturing gives each start its own
                                // generation, e.g. 3 then 4.
                                preview.sessionToken++;
                                int generation = preview.sessionToken;
                                // Without camera permission, the preview is flagged bound, a
                                // status event is emitted and permission is requested with code
                                // 7193; startGesture is not called on this path.
                                if (preview.hostContext.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                                    preview.isBound = true;
                                    preview.emit(kotlin.collections.MapsKt.mapOf(new kotlin.Pair("type", "status"), new kotlin.Pair("message", "请允许使用前置摄像头")));
                                    preview.hostContext.requestPermissions(new String[]{"android.permission.CAMERA"}, 7193);
                                } else {
                                    preview.startGesture(generation);
                                }
                            }
                            result.success(null);
                            return;
                        }
                        break;
                }
                // Methods not matched above are offered to the recording controller. If it is
                // absent or declines, the call is answered not implemented.
                app.channel.RecordingController fallback = preview.recordingController;
                if (fallback == null || !fallback.handleCall(call, result)) {
                    result.notImplemented();
                }
                return;
            }
            default: {
                app.channel.RecordingFiles exporter = (app.channel.RecordingFiles) this.target;
                MainActivity mainActivity = exporter.activity;
                // Only one export may run at a time; saveWav while another is pending is rejected
                // as busy.
                if (!call.method.equals("saveWav")) {
                    result.notImplemented();
                    break;
                } else if (exporter.pending != null) {
                    result.error("export_busy", "正在导出录音", null);
                    break;
                } else {
                    try {
                        String path = call.argument("path");
                        if (path == null) {
                            path = "";
                        }
                        // Canonical paths resolve ".." and symbolic links, so the folder
                        // comparison below tests the real location.
                        File canonicalFile = new File(path).getCanonicalFile();
                        File audioDir = new File(mainActivity.getDir("flutter", Context.MODE_PRIVATE), "classroom_practice_audio").getCanonicalFile();
                        String id = call.argument("id");
                        if (id == null) {
                            id = "";
                        }
                        File parentFile = canonicalFile.getParentFile();
                        // Only an existing recording two levels below the practice audio folder may be exported.
                        if (java.util.Objects.equals(parentFile != null ? parentFile.getParentFile() : null, audioDir)
                                && app.channel.RecordingFiles.wavNamePattern.matches(canonicalFile.getName())
                                && canonicalFile.isFile() && canonicalFile.length() > 44
                                && app.channel.RecordingFiles.numericPattern.matches(id)) {
                            Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                            intent.addCategory("android.intent.category.OPENABLE");
                            intent.setType("audio/wav");
                            intent.putExtra("android.intent.extra.TITLE", "SingSongs-practice-" + id + ".wav");
                            // pending is set before the picker launches, so a second saveWav
                            // arriving meanwhile gets export_busy.
                            exporter.pending = new app.channel.PendingResult(canonicalFile, result);
                            mainActivity.startActivityForResult(intent, 1423);
                            break;
                        }
                        // A failed check lands in the catch, as does an IOException from
                        // canonicalisation. Both clear pending and report export_unavailable.
                        throw new IllegalStateException("Check failed.");
                    } catch (Exception e) {
                        exporter.pending = null;
                        result.error("export_unavailable", "无法打开录音导出", null);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        switch (this.kind) {
            case 11: {
                // Only the newest image is taken. An IllegalStateException while acquiring is
                // logged and no frame is queued.
                ZslControl zslControl = (ZslControl) this.target;
                try {
                    CameraFrame image = imageReader.acquireLatestImage();
                    if (image != null) {
                        zslControl.imageBuffer.enqueue(image);
                    }
                } catch (IllegalStateException e) {
                    Log.e("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                }
                return;
            }
            default: {
                FrameSink sink = (FrameSink) this.target;
                // The pending count is raised under the sink's lock, but process runs outside it.
                synchronized (sink.lock) {
                    sink.pendingCount++;
                }
                sink.process(imageReader);
                return;
            }
        }
    }

    @Override
    public final void reply(Object obj) {
        // target is another handler whose own target is the key-event callback. A null reply, or
        // one without a boolean "handled", is reported as not handled.
        MultiChannelHandler handler = (MultiChannelHandler) this.target;
        boolean handled = false;
        if (obj != null) {
            try {
                handled = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((camera.KeyEventCallback) handler.target).onKeyEventHandled(handled);
    }

    public final void onSample(long timeUs, media.SampleData data) {
        // Kind 0 uses output and kind 1 uses outputEach on SampleOutputs; any other kind writes
        // through output to the extractor's outputs.
        switch (this.kind) {
            case 0:
                timing.TimestampUtils.output(timeUs, data, ((SampleOutputs) this.target).outputs);
                return;
            case 1:
                timing.TimestampUtils.outputEach(timeUs, data, ((SampleOutputs) this.target).outputs);
                return;
            default:
                timing.TimestampUtils.output(timeUs, data, ((androidx.media3.extractor.mp4.FragmentedMp4Extractor) this.target).outputs);
                return;
        }
    }

    /**
     * General constructor: kind must agree with the target type that the branches reading it
     * expect.
     */
    public MultiChannelHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
