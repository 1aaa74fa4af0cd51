package camera;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.channel.FrameException;
import app.channel.PrioritizedTask;
import app.channel.VideoSession;
import common.CallResult;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * The frame editor: sessions by id, and one worker that runs their tasks by priority (then
 * arrival) and answers on the main thread.
 */
public final class EditHandler {
    public final LinkedHashMap sessions = new LinkedHashMap();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ThreadPoolExecutor worker = new ThreadPoolExecutor(
            1, 1, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>());
    public long arrivals;

    /** A FrameException answers with its reason and message; any other failure with "frame". */
    public void runTask(int priority, CallResult result, Function0 task) {
        worker.execute(new PrioritizedTask(priority, arrivals++, () -> {
            try {
                Object value = task.invoke();
                mainHandler.post(() -> result.success(value));
            } catch (Throwable error) {
                if (error instanceof FrameException) {
                    FrameException failure = (FrameException) error;
                    mainHandler.post(() -> result.error(failure.reason, failure.message, null));
                } else {
                    mainHandler.post(() -> result.error("frame", String.valueOf(error.getMessage()), null));
                }
            }
            return Unit.INSTANCE;
        }));
    }

    public static void ensureOpen(VideoSession session) throws FrameException {
        if (session.released) {
            throw new FrameException("closed", "编辑会话已关闭");
        }
    }

    /** Opens the session's video, fills one time per frame index and returns the metadata. */
    public Map read(VideoSession session) throws Exception {
        ensureOpen(session);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        session.retriever = retriever;
        retriever.setDataSource(session.path);
        int frameCount = number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
        long durationMs = number(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (frameCount <= 0) {
            throw new FrameException("source", "无法读取视频帧");
        }
        long[] times = new long[frameCount];
        for (int i = 0; i < frameCount; i++) {
            times[i] = durationMs * 1000L * i / frameCount;
        }
        session.frameTimes = times;
        return MapsKt.mapOf(
                new Pair("frameCount", frameCount),
                new Pair("durationMs", durationMs),
                new Pair("width", number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                new Pair("height", number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)),
                new Pair("rotation", number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
    }

    private static int number(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        return value == null ? 0 : Integer.parseInt(value.trim());
    }
}
