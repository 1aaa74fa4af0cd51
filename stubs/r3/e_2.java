package r3;

/** Stand-in for Media3's SubtitleDecoder. */
public interface e_2 {
    Object e();

    void a(i_2 inputBuffer);

    r3.c_2 d();

    void b(long outputStartTimeUs);

    void c(long positionUs);

    void flush();

    void release();
}
