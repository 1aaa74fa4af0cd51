package androidx.media3.extractor.text;

/** Stand-in for Media3's SubtitleDecoder. */
public interface SubtitleDecoder {
    Object e();

    void a(SubtitleInputBuffer inputBuffer);

    SubtitleOutputBuffer d();

    void b(long outputStartTimeUs);

    void c(long positionUs);

    void flush();

    void release();
}
