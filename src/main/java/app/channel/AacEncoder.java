/*
 * Encodes 48 kHz mono 16-bit PCM into AAC-LC at 128 kbit/s and muxes it into an MPEG-4 file. The
 * constructor configures and starts the codec; encodePcm feeds input buffers and drains output
 * between them. drainEncoder adds the muxer track and starts the muxer when the codec reports its
 * output format, then writes encoded samples. finishEncoding queues end-of-stream, drains until
 * the codec confirms it, and always releases both objects. totalSamples, shared by both feeding
 * paths, drives every presentation timestamp, so encodePcm calls must come before finishEncoding.
 */
package app.channel;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.google.common.base.Preconditions;

public final class AacEncoder {
    public final MediaCodec codec;
    public final MediaMuxer muxer;
    /**
     * Track index returned by muxer.addTrack; stays -1 until the codec's output format arrives.
     */
    public int audioTrack;
    /**
     * Set once the track is added and the muxer started; sample writes require it, and release
     * stops the muxer only when it is true.
     */
    public boolean muxerStarted;
    /**
     * Set when an output buffer carrying BUFFER_FLAG_END_OF_STREAM has been drained; ends both
     * finishEncoding's loop and drainEncoder.
     */
    public boolean endOfStream;
    public boolean released;
    /**
     * Count of 16-bit samples queued so far, 2 bytes each; the next input's timestamp is derived
     * from it.
     */
    public long totalSamples;

    /**
     * Opens the muxer on the output path before configuring the codec, so each failure point knows
     * which of the two objects to release.
     */
    public AacEncoder(File output) throws IOException {
        var encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        this.codec = encoder;
        // If the output file cannot be opened, the codec is released before the error propagates.
        try {
            this.muxer = new MediaMuxer(output.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception error) {
            encoder.release();
            throw error;
        }
        this.audioTrack = -1;
        MediaFormat format;
        try {
            // 48 000 Hz and 1 channel must match the timestamp arithmetic below, which divides
            // sample counts by 48 000.
            format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 128_000);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16_384);
            this.codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            this.codec.start();
        } catch (Exception error) {
            // Both objects already exist here, so both are released before rethrowing.
            codec.release();
            muxer.release();
            throw error;
        }
    }

    /**
     * Rejects odd-length input with IllegalArgumentException. The whole call shares one 3-second
     * deadline; if it passes before every byte is queued, IllegalStateException is thrown and the
     * rest of the array is not encoded.
     */
    public final void encodePcm(byte[] pcm) {
        if (pcm.length % 2 != 0) Preconditions.checkArgument(false, "PCM 数据未对齐");
        int offset = 0;
        long deadline = System.nanoTime() + 3_000_000_000L;
        while (offset < pcm.length) {
            if (System.nanoTime() >= deadline) {
                Preconditions.checkState(false, "音频编码超时");
                return;
            }
            // Draining first frees output buffers, letting the codec return input buffers.
            drainEncoder(false);
            int index = codec.dequeueInputBuffer(10_000L);
            // No input buffer within 10 ms; the loop retries until the deadline.
            if (index < 0) continue;
            ByteBuffer input = codec.getInputBuffer(index);
            ((Buffer) input).clear();
            // Rounds down to whole samples: with 16 384 bytes free and 5 000 left, chunk is 5 000;
            // with 4 097 free and 10 000 left, chunk is 4 096.
            int chunk = Math.min(input.remaining(), pcm.length - offset) / 2 * 2;
            if (chunk <= 0) {
                Preconditions.checkState(false, "Check failed.");
                return;
            }
            input.put(pcm, offset, chunk);
            // Example: 24 000 samples already queued gives 24 000 × 1 000 000 / 48 000 = 500 000
            // µs.
            long presentationTimeUs = totalSamples * 1_000_000L / 48_000L;
            codec.queueInputBuffer(index, 0, chunk, presentationTimeUs, 0);
            // A 4 096-byte chunk adds 2 048 samples, moving the next timestamp about 42 667 µs
            // later.
            totalSamples += chunk / 2;
            offset += chunk;
        }
        drainEncoder(false);
    }

    /**
     * Throws IllegalStateException if no samples were ever queued. Otherwise it sends
     * end-of-stream and drains with a 5-second deadline. The finally block releases the codec and
     * muxer on every outcome, so the encoder cannot be reused.
     */
    public final void finishEncoding() {
        try {
            if (totalSamples <= 0L) {
                throw new IllegalStateException("没有收到麦克风音频，视频未完成保存");
            }
            long deadline = System.nanoTime() + 5_000_000_000L;
            boolean eos = false;
            while (!endOfStream && System.nanoTime() < deadline) {
                // eos makes sure the empty end-of-stream buffer is queued only once, while
                // draining keeps going until the codec echoes the flag.
                if (!eos) {
                    int index = codec.dequeueInputBuffer(10_000L);
                    if (index >= 0) {
                        long pts = totalSamples * 1_000_000L / 48_000L;
                        // Stamped just after the last sample, so the end-of-stream buffer does not
                        // go back in time.
                        codec.queueInputBuffer(index, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        eos = true;
                    }
                }
                drainEncoder(true);
            }
            // Fails if the flag never came back, or if no output format ever arrived, meaning
            // nothing was written.
            if (!endOfStream || !muxerStarted) {
                throw new IllegalStateException("音频保存超时");
            }
        } finally {
            release();
        }
    }

    /**
     * Pulls every ready output buffer; blocking waits up to 10 ms per dequeue instead of 0.
     * Returns on INFO_TRY_AGAIN_LATER or right after the end-of-stream buffer.
     */
    public final void drainEncoder(boolean blocking) {
        var info = new MediaCodec.BufferInfo();
        while (true) {
            long timeout = 0L;
            if (blocking) timeout = 10_000L;
            int index = codec.dequeueOutputBuffer(info, timeout);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) return;
            // The muxer can only be started once, so a second format change fails the state check.
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (muxerStarted) {
                    Preconditions.checkState(false, "Check failed.");
                    return;
                }
                audioTrack = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
                muxerStarted = true;
                continue;
            }
            // Other negative status codes carry no buffer and are skipped.
            if (index < 0) continue;
            try {
                // Codec-config buffers are not written, since the track format passed to addTrack
                // already carries them; empty buffers are skipped too.
                if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    if (!muxerStarted) throw new IllegalStateException("Check failed.");
                    ByteBuffer outputBuffer = codec.getOutputBuffer(index);
                    muxer.writeSampleData(audioTrack, outputBuffer, info);
                }
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) endOfStream = true;
            } finally {
                // Returned even if writing throws, so the codec does not keep the buffer.
                codec.releaseOutputBuffer(index, false);
            }
            if (endOfStream) return;
        }
    }

    /**
     * A second call returns at once. The nested finally blocks make sure codec.release and
     * muxer.release still run when stop throws.
     */
    public final void release() {
        if (released) return;
        released = true;
        try {
            codec.stop();
        } finally {
            codec.release();
            try {
                if (muxerStarted) muxer.stop();
            } finally {
                muxer.release();
            }
        }
    }
}
