package app.seek;

import androidx.media3.extractor.SeekPoints;


/** Stand-in for Media3's MP3 Seeker (a SeekMap): maps times and byte positions in a stream. */
public interface SeekMap {
    long getTimeUs(long position);

    long getEndPosition();

    long getDataEnd();

    boolean isSeekable();

    SeekPoints getSeekPoints(long timeUs);

    int getBitrate();

    long getDurationUs();
}
