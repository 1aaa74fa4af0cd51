/*
 * Wraps a single target object behind many callback and strategy interfaces, and picks behavior
 * from the integer type code set at construction. The constructors pick or build the target: the
 * int constructor creates one per type, the File constructor builds a file-output property holder,
 * the header constructor seeds a request-header builder, and the two-argument constructor stores
 * any object as given. Each interface method then casts target to the class it expects, so a
 * holder must only receive calls that match its target, or a ClassCastException follows.
 * onFailure, onSuccess, onCancel and onListen switch on type; the other methods ignore it.
 */
package app.media;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import android.content.BroadcastReceiver;

import com.google.mediapipe.formats.proto.ClassificationProto$ClassificationList;
import com.google.mediapipe.formats.proto.LandmarkProto$LandmarkList;
import com.google.mediapipe.formats.proto.LandmarkProto$NormalizedLandmarkList;
import com.google.mediapipe.framework.Packet;
import com.google.mediapipe.framework.PacketGetter;

import app.coroutines.SuspendAction;

import com.google.crypto.tink.util.Bytes;

import camera.CameraSession;
import camera.ChannelNames;
import camera.SessionRepository;
import camera.SyncCaptureSession;
import camera.ZoomRange;


import com.google.common.base.Preconditions;

import codec.BufferQueue;

import collect.CollectChecks;
import collect.CompactMap;
import collect.FrozenList;
import collect.FrozenListBuilder;
import collect.FrozenListCursor;
import collect.ListMultimapBuilder;
import collect.SeqBuilder;

import kotlin.coroutines.Continuation;

import java.io.InputStream;

import decoder.SampleCrypto;

import drm.CryptoSettings;
import drm.SessionError;
import drm.SessionListeners;

import encoding.EncoderSession;


import events.EventSink;
import events.EventStreamHandler;

import java.util.function.Consumer;

import com.google.common.util.concurrent.FutureCallback;

import hls.KeyCacheMap;
import hls.SampleStreamHolder;
import hls.StreamingPeriod;

import recognition.RecognitionOutput;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import loading.StreamParser;

import manifest.ManifestReader;

import media.ParseError;
import media.TrackSet;

import options.OptionsBuilder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import plugin.StreamOwner;

import profile.InstallCallback;

import relay.SinkHolder;

import kotlin.Unit;

import rtsp.HeaderNames;

import segment.SegmentLookup;

import source.ContinuousLoader;
import source.LoadingCallback;
import source.TrackGroupList;

import stream.EventStream;
import com.google.crypto.tink.subtle.Random;

import surface.SharedSurface;


import video.FileOutputConfig;
import video.FileOutputValues;
import video.VideoRecorder;
import com.google.mediapipe.tasks.vision.gesturerecognizer.GestureRecognizerOptions;

/**
 * 泛型持有容器：统一为多种模块提供“持有一个目标对象”的封装
 * <p>
 * 用途：
 * 1. 作为通用的 holder，包装系统或三方库的回调接口，统一到内部（类型分发后转发）。
 * 2. 为不同模块（相机会话、媒体记录、文件输出、XML 解析、SparseArray 等）提供轻量的统一入口。
 * <p>
 * 设计思路：
 * - 用 type 字段区分用途与回调分发；用 target 字段承载被包装的对象。
 * - 实现多种接口（SuspendAction、ZoomRange、StreamParser 等），在不同回调中转发到 target。
 * <p>
 * 使用注意：
 * - target 可为 SparseArray、XmlPullParserFactory、MediaCodec 等，
 * 不需要框架层面强耦合类型约束；调用时必须保证与 type 语义一致。
 * - 该类实现了多个回调接口，但具体行为由 type 决定；若向不匹配类型的实例调用未实现逻辑，将表现为 no-op 或抛错。
 */
public final class TypedHolder implements SegmentLookup, EventStreamHandler, LoadingCallback, InstallCallback, BufferQueue,
        FutureCallback, SuspendAction, ZoomRange, StreamParser {


    /**
     * Selects the constructor branch and the branch taken in the switching callbacks; it is public
     * and mutable, so changing it later changes dispatch without changing target.
     */
    public int type;

    /**
     * Holds whatever the type-specific methods cast to; under the int constructor it stays null
     * for type 10.
     */
    public Object target;


    /**
     * Types 9, 16 and 29 get a fresh SparseArray, header builder or XML parser factory, and type
     * 10 leaves target null; every other code, including ones no switch checks, gets a KeyCacheMap
     * built with 5, 1.0F and false.
     */
    public TypedHolder(int type) {
        this.type = type;
        switch (type) {
            case 9:
                //SparseArray 容器
                target = new SparseArray<>();
                return;
            case 10:
                return;
            case 16:
                //请求头构建器（见 addHeader）
                target = new ListMultimapBuilder(0, false);
                return;
            case 29:
                //用于创建 XmlPullParser，供 parse 解析使用，解析阶段可能抛 XmlPullParserException/IOException。
                try {
                    target = XmlPullParserFactory.newInstance();
                    return;
                } catch (XmlPullParserException e) {
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
                }

            default:
                target = new KeyCacheMap(5, 1.0F, false);
        }
    }

    /**
     * Both limits start at 0L and the file is stored, so buildFileOutputOptions succeeds unless a
     * field is later set to null.
     */
    public TypedHolder(File file) {
        this.type = 19;
        MultiHolder target = new MultiHolder(13, false);
        target.second = 0L;
        target.first = 0L;
        this.target = target;
        target.third = file;
    }

    /**
     * Headers go in as User-Agent, CSeq, then Session. Session is added only when sessionId is
     * non-null, because addHeader trims its value.
     */
    public TypedHolder(String userAgent, String sessionId, int cseq) {
        // Delegating to this(16) makes target the header builder before any addHeader call casts
        // it.
        this(16);
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(cseq));

        if (sessionId != null)
            addHeader("Session", sessionId);
    }

    /**
     * Accepts the ASCII codes of '0' through '9' plus '*' (42) and '#' (35); for example, 35
     * returns true and 65 ('A') returns false.
     */
    public static boolean isDtmfDigit(int code) {
        return (48 <= code && code <= 57) || 42 == code || 35 == code;
    }

    /**
     * Wraps size random bytes from Tink's Random in a Bytes value under type 14.
     */
    public static TypedHolder create(int size) {
        return new TypedHolder(14, Bytes.copyFrom(Random.randBytes(size)));
    }

    /**
     * The segment lookup methods describe one segment that spans the whole period: a count of 1,
     * index 0, start time 0, and a duration equal to the period duration.
     */
    @Override
    public long availableSegmentCount(long trackDurationUs, long offsetInCurrentPeriodUs) {
        return 1L;
    }

    @Override
    public void onFailure(Throwable error) {
        switch (this.type) {
            // The opener is always stopped while the session lock is held. Only when the state
            // index is 3, 5 or 6 and the error is not a cancellation does the code log the failure
            // and close the session, so a cancelled open only stops the opener.
            case 26:
                synchronized (((CameraSession) this.target).lock) {
                    ((CameraSession) this.target).opener.stop();
                    int stateIndex = ChannelNames.indexOf(((CameraSession) this.target).state);
                    if (stateIndex == 3 || stateIndex == 5 || stateIndex == 6) {
                        if (!(error instanceof CancellationException)) {
                            Log.w(
                                    "CaptureSession",
                                    "Opening session with fail "
                                            + ChannelNames.nameOf(((CameraSession) this.target).state),
                                    error);
                            ((CameraSession) this.target).finishClose();
                        }
                    }
                }

                return;
            case 20:
                VideoRecorder recorder =
                        (VideoRecorder) this.target;
                // Guava throws IllegalStateException if no recording is in progress; otherwise the
                // final code is 8 when no muxer exists and 6 when one does.
                Preconditions.checkState(recorder.inProgressRecording != null, "In-progress recording shouldn't be null");
                Log.d("Recorder", "Encodings end with error: " + error);
                recorder.finalizeRecording(recorder.muxer == null ? 8 : 6);
                return;
            case 21:
                Log.w("VideoEncoderSession", "VideoEncoder configuration failed.", error);
                //这里应该是初始化配置失败后的回调
                ((EncoderSession) this.target).terminateNow();
                return;
            // Any other type treats target as a SyncCaptureSession. Held surfaces are released
            // only once, because the list is nulled under the lock and a repeated call finds
            // nothing to decrement.
            default:
                SyncCaptureSession session =
                        (SyncCaptureSession) this.target;
                synchronized (session.lock) {
                    List surfaces = session.heldSurfaces;
                    if (surfaces != null) {
                        Iterator iterator = surfaces.iterator();
                        while (iterator.hasNext()) {
                            ((SharedSurface) iterator.next()).decrementUseCount();
                        }
                        session.heldSurfaces = null;
                    }
                }

                // The tracker and the repository are notified outside the session lock; removal
                // from closingSessions then happens under the repository's own lock.
                session.closeTracker.onSessionEnded();
                SessionRepository repository = session.repository;
                repository.onSessionClosed(session);
                synchronized (repository.lock) {
                    ((LinkedHashSet) repository.closingSessions).remove(session);
                }

        }
    }

    /**
     * Ignores the listeners; like detach, getCryptoSettings, getUuid and getStateCode, it answers
     * with fixed values whatever the target holds.
     */
    public void attach(SessionListeners listeners) {
        return;
    }

    /**
     * Trims the name and passes it through HeaderNames.standardize, trims the value, and appends
     * the value to that name's list, so a repeated name keeps every value in insertion order. A
     * null name or value throws at trim before anything is stored.
     */
    public void addHeader(String headerField, String headerValue) {
        ListMultimapBuilder builder = (ListMultimapBuilder) this.target;
        String key = HeaderNames.standardize(headerField.trim());
        String value = headerValue.trim();
        CollectChecks.checkEntryNotNull(key, value);

        //映射还没建立时，先创建一个空的放进去
        CompactMap headers = (CompactMap) builder.entryMap;
        // The entry map is created lazily when the first header arrives.
        if (headers == null) {
            headers = CompactMap.create();
            builder.entryMap = headers;
        }

        //再查该键对应的值列表构建器，没有也创建一个
        SeqBuilder values = (SeqBuilder) headers.get(key);
        // A name seen for the first time gets a FrozenListBuilder with expected size 4, after that
        // size is checked to be non-negative.
        if (values == null) {
            FrozenListCursor emptyCursor = FrozenList.EMPTY_CURSOR;
            CollectChecks.checkNonNegative(4, "expectedSize");
            values = new FrozenListBuilder(4);
            CompactMap map = (CompactMap) builder.entryMap;
            if (map == null) {
                map = CompactMap.create();
                builder.entryMap = map;
            }
            map.put(key, values);
        }
        values.add(value);
    }

    /**
     * Splits each raw line at its first colon plus one optional whitespace character. "CSeq: 2"
     * gives name CSeq and value 2, "a:b:c" gives a and b:c, and a line with no colon is skipped.
     * Any further leading spaces in the value are removed by addHeader's trim.
     */
    public void addHeaders(List headers) {
        for (int i = 0; i < headers.size(); i++) {
            String header = (String) headers.get(i);
            String token;
            String value;
            String[] splits = header.split(":\\s?", 2);
            if (splits.length == 2) {
                token = splits[0];
                value = splits[1];
                addHeader(token, value);
            }
        }
    }

    /**
     * Collects the name of each null field in the order fileSizeLimit, durationLimitMillis, file,
     * each with a leading space; with first and third null, the message reads "Missing required
     * properties: fileSizeLimit file".
     */
    public FileOutputConfig buildFileOutputOptions() {
        String missingFields = "";
        MultiHolder builder = (MultiHolder) this.target;
        if ((Long) builder.first == null) {
            missingFields = " fileSizeLimit";
        }
        if ((Long) builder.second == null) {
            missingFields = missingFields + " durationLimitMillis";
        }
        if ((File) builder.third == null) {
            missingFields = missingFields + " file";
        }
        if (missingFields.isEmpty()) {
            long fileSizeLimit = (Long) builder.first;
            long durationLimitMillis = (Long) builder.second;
            File file = (File) builder.third;

            FileOutputValues values = new FileOutputValues(fileSizeLimit, durationLimitMillis, file);
            return new FileOutputConfig(values);

        } else {
            // checkState(false) always throws IllegalStateException, so the null return is never
            // reached.
            Preconditions.checkState(false, "Missing required properties:" + missingFields);
            return null;
        }
    }

    /**
     * Expects at least four packets: normalized landmarks at index 0, world landmarks at 1,
     * handedness at 2 and gestures at 3. Packet 3 alone chooses the branch and supplies the
     * timestamp.
     */
    public RecognitionOutput parsePackets(List packets) {
        ArrayList landmarks;
        ArrayList worldLandmarks;
        ArrayList handedness;
        ArrayList gestures;
        Packet emptyPacket;
        long timestampMs;
        GestureRecognizerOptions options = (GestureRecognizerOptions) this.target;
        int runningMode = options.runningMode;
        if (((Packet) packets.get(3)).c()) {
            landmarks = new ArrayList();
            worldLandmarks = new ArrayList();
            handedness = new ArrayList();
            gestures = new ArrayList();
            emptyPacket = (Packet) packets.get(3);
            // Running mode 1 reports -1 in place of a timestamp; otherwise the value from b() is
            // divided by 1000, so 33000 becomes 33.
            timestampMs = runningMode == 1 ? -1L : emptyPacket.b() / 1000;
            return RecognitionOutput.create(landmarks, worldLandmarks, handedness, gestures, timestampMs);
        }
        // Each list is read with the proto parser that matches its message type.
        ArrayList landmarkLists = PacketGetter.a((Packet) packets.get(0), LandmarkProto$NormalizedLandmarkList.parser());
        ArrayList worldLandmarkLists = PacketGetter.a((Packet) packets.get(1), LandmarkProto$LandmarkList.parser());
        ArrayList handednessLists = PacketGetter.a((Packet) packets.get(2), ClassificationProto$ClassificationList.parser());
        ArrayList gestureLists = PacketGetter.a((Packet) packets.get(3), ClassificationProto$ClassificationList.parser());
        Packet timestampPacket = (Packet) packets.get(3);
        return RecognitionOutput.create(landmarkLists, worldLandmarkLists, handednessLists, gestureLists,
                runningMode == 1 ? -1L : timestampPacket.b() / 1000);
    }

    public CryptoSettings getCryptoSettings() {
        return null;
    }

    public SessionError getState() {
        return (SessionError) this.target;
    }

    public UUID getUuid() {
        return new UUID(0L, 0L);
    }

    public int getStateCode() {
        return 1;
    }

    /**
     * Counts down outstanding preparations. Only the call that brings pendingPrepareCount to zero
     * or below publishes the tracks; earlier calls return at once.
     */
    public void finishPreparing() {
        StreamingPeriod period = (StreamingPeriod) this.target;
        int remaining = (period.pendingPrepareCount - 1);
        period.pendingPrepareCount = remaining;
        if (remaining > 0) {
            return;
        }
        SampleStreamHolder[] wrappers = period.wrappers;
        int trackGroupCount = 0;
        // The first pass only sizes the array, and the second fills it in wrapper order, so
        // wrappers with 2 and 1 groups give [w0 g0, w0 g1, w1 g0].
        for (SampleStreamHolder wrapper : wrappers) {
            wrapper.assertPrepared();
            trackGroupCount += wrapper.trackGroups.length;
        }
        TrackSet[] trackSets = new TrackSet[trackGroupCount];
        int index = 0;
        for (SampleStreamHolder wrapper : period.wrappers) {
            wrapper.assertPrepared();
            int length = wrapper.trackGroups.length;
            for (int i = 0; i < length; i++) {
                wrapper.assertPrepared();
                trackSets[index] = wrapper.trackGroups.get(i);
                index++;
            }
        }
        // The combined list is stored before the callback runs, so onPrepared can already read it.
        period.trackGroups = new TrackGroupList(trackSets);
        period.callback.onPrepared(period);
    }

    public void detach(SessionListeners listeners) {
        return;
    }

    @Override
    public void queueSecureInputBuffer(int index, SampleCrypto crypto, long presentationTimeUs, int flags) {
        MediaCodec mediaCodec = (MediaCodec) this.target;
        mediaCodec.queueSecureInputBuffer(index, 0, crypto.platformInfo, presentationTimeUs, flags);
    }

    @Override
    public long segmentTimeUs(long segmentNum) {
        return 0L;
    }

    @Override
    public void setParameters(Bundle parameters) {
        ((MediaCodec) this.target).setParameters(parameters);
        return;
    }

    @Override
    public void onCaptureResult(TotalCaptureResult result) {
        return;
    }

    /**
     * Only type 20 acts on success, finishing the recording with the recorder's stopError; every
     * other type returns.
     */
    @Override
    public void onSuccess(Object result) {
        switch (this.type) {
            default:
                return;
            case 20:
                Log.d("Recorder", "Encodings end successfully.");
                VideoRecorder recorder = (VideoRecorder) this.target;
                recorder.finalizeRecording(recorder.stopError);
                return;
            case 21:
                return;
            case 26:
                return;

        }
    }

    @Override
    public long segmentAt(long timeUs, long periodDurationUs) {
        return 0L;
    }

    @Override
    public void flush() {
    }

    /**
     * Always queues from offset 0 with the given size.
     */
    @Override
    public void queueInputBuffer(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public long segmentDurationUs(long segmentNum, long periodDurationUs) {
        return periodDurationUs;
    }

    /**
     * Forwards the request upward with the period itself as the source, not the loader.
     */
    @Override
    public void onContinueLoadingRequested(ContinuousLoader loader) {
        StreamingPeriod period = (StreamingPeriod) this.target;
        period.callback.onContinueLoadingRequested(period);
    }

    @Override
    public long firstAvailableSegment(long periodDurationUs, long nowUs) {
        return 0L;
    }

    @Override
    public void reset() {
    }

    /**
     * Reads the camera's maximum digital zoom; a missing value or one below 1 yields 1.0, so 0.5
     * gives 1.0 and 4.0 gives 4.0, never less than minZoom.
     */
    @Override
    public float maxZoom() {
        Float zoom = (Float) ((CameraCharacteristics) this.target).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (zoom == null || zoom.floatValue() < 1.0F) {
            return 1.0F;
        }
        return zoom.floatValue();
    }

    /**
     * Returns Long.MIN_VALUE + 1 for every input.
     */
    @Override
    public long nextAvailableTimeUs(long periodDurationUs, long nowUs) {
        return -9223372036854775807L;
    }

    /**
     * Returns the same target for every segment number, which matches the single-segment answers
     * above.
     */
    @Override
    public SegmentUri segmentUri(long segmentNum) {
        return (SegmentUri) this.target;
    }

    /**
     * Type 4 clears the sink on the owner's stream and then calls notifyChanged; other types clear
     * the sink field of a SinkHolder target.
     */
    @Override
    public void onCancel() {
        switch (this.type) {
            case 4:
                EventStream stream = ((StreamOwner) this.target).stream;
                stream.sink = null;
                stream.notifyChanged();
                return;
            default:
                ((SinkHolder) this.target).sink = null;
                return;
        }
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Builds a fresh parser from the shared factory on each call; a null input encoding lets the
     * parser detect it. An XmlPullParserException that wraps an IOException is unwrapped so
     * callers see the I/O failure; any other is reported as a malformed ParseError.
     */
    @Override
    public Object parse(Uri uri, InputStream input) throws IOException {
        try {
            XmlPullParserFactory factory = (XmlPullParserFactory) this.target;
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(input, null);
            return new ManifestReader(uri.toString()).read(xmlPullParser);
        } catch (XmlPullParserException e2) {
            if (e2.getDetail() instanceof IOException) {
                throw ((IOException) e2.getDetail());
            }
            throw ParseError.malformed(null, e2);
        }
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    /**
     * Maps the code to a name for logging only, and unlisted codes such as 9 log an empty name.
     * Codes 6, 7 and 8 log at error level with extras cast to Throwable, so for those codes extras
     * must be a Throwable or null. The raw code is always set as the receiver's result.
     */
    @Override
    public void onResultReceived(int code, Object extras) {
        String codeName = "";
        switch (code) {
            case 1:
                codeName = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                codeName = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                codeName = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                codeName = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                codeName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                codeName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                codeName = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                codeName = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                codeName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                codeName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", codeName, (Throwable) extras);
        } else {
            Log.d("ProfileInstaller", codeName);
        }
        ((BroadcastReceiver) this.target).setResultCode(code);
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }

    @Override
    public long firstSegment() {
        return 0L;
    }

    @Override
    public float minZoom() {
        return 1.0F;
    }

    /**
     * Type 4 wraps the sink in a new type 5 holder before storing it on the stream and calling
     * notifyChanged; onCancel undoes this by nulling the same field.
     */
    @Override
    public void onListen(EventSink sink) {
        switch (this.type) {
            case 4:
                TypedHolder sinkHolder = new TypedHolder(5, sink);
                EventStream stream = ((StreamOwner) this.target).stream;
                stream.sink = sinkHolder;
                stream.notifyChanged();
                return;
            default:
                ((SinkHolder) this.target).sink = sink;
                return;
        }
    }

    @Override
    public void drain() {
    }

    @Override
    public long segmentCount(long periodDurationUs) {
        return 1L;
    }

    @Override
    public void addRequestOptions(OptionsBuilder builder) {
    }

    /**
     * Runs the consumer synchronously and returns Unit, so it never suspends and leaves the
     * continuation unused.
     */
    @Override
    public Object apply(Object value, Continuation continuation) {
        ((Consumer) this.target).accept(value);
        return Unit.INSTANCE;
    }

    /**
     * Stores both values as given, with no check that target matches type.
     */
    public TypedHolder(int type, Object target) {
        this.type = type;
        this.target = target;
    }

}
