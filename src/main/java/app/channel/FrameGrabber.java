/*
 * Decodes one frame of an open video session as JPEG bytes. Callable as a Function0, it returns a
 * map of the frame index, its timestamp from frameTimes and the encoded bytes. The index is
 * validated against session.frameTimes and the session is checked through EditHandler.ensureOpen
 * before and after the decode. Preview requests are shrunk to at most 160 px on the long side at
 * quality 70; full requests to 1280 px at quality 92. Every bitmap created here is recycled before
 * returning.
 */
package app.channel;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;

import camera.EditHandler;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class FrameGrabber implements Function0 {
    public final VideoSession session;
    public final Integer index;
    public final boolean preview;

    public FrameGrabber(
            EditHandler decoder,
            VideoSession session,
            Integer index,
            boolean preview
    ) {
        this.session = session;
        this.index = index;
        this.preview = preview;
    }

    @Override
    public Object invoke() {
        try {
            EditHandler.ensureOpen(session);
            // Valid indexes are 0 to frameTimes.length - 1. A session with empty frameTimes
            // rejects every index with reason "index".
            if (index < 0 || index >= session.frameTimes.length) {
                throw new FrameException("index", "帧位置无效");
            }
            MediaMetadataRetriever retriever = session.retriever;
            // A session without a retriever is reported the same way as a failed decode.
            Bitmap frame = retriever == null
                    ? null
                    : retriever.getFrameAtIndex(index);
            if (frame == null) {
                throw new FrameException("decode", "无法读取这一帧，请换一个位置重试");
            }
            try {
                EditHandler.ensureOpen(session);
                int maximumSide = preview ? 160 : 1280;
                // Images are only ever scaled down. For a 1920x1080 frame, preview gives 160/1920
                // ≈ 0.083, so 160x90, and full size gives 0.667, so 1280x720. A 1000x500 frame has
                // scale 1.0 and is encoded as is.
                double scale = Math.min(
                        1.0,
                        (double) maximumSide / Math.max(frame.getWidth(), frame.getHeight())
                );
                Bitmap output = scale < 1.0
                        ? Bitmap.createScaledBitmap(
                        frame,
                        Math.max(1, (int) (frame.getWidth() * scale)),
                        Math.max(1, (int) (frame.getHeight() * scale)),
                        true
                )
                        : frame;
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    output.compress(
                            Bitmap.CompressFormat.JPEG,
                            preview ? 70 : 92,
                            bytes
                    );
                    return MapsKt.mapOf(new Pair[]{
                            new Pair("index", index),
                            new Pair("positionUs", session.frameTimes[index]),
                            new Pair("bytes", bytes.toByteArray())
                    });
                } finally {
                    // The scaled copy is recycled only when it differs from the decoded frame; the
                    // outer finally recycles the frame itself.
                    if (output != frame) {
                        output.recycle();
                    }
                }
            } finally {
                frame.recycle();
            }
        } catch (Throwable error) {
            // Function0.invoke declares no checked exceptions, so this lets checked errors such as
            // FrameException pass through without a checked throws clause.
            throw rethrow(error);
        }
    }

    // 受检的 FrameException 原样抛给调用方，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
