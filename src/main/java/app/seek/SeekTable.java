/*
 * Converts between byte positions and playback times for a data region that starts at dataStart.
 * It uses a 100-entry table in which entry i gives, on a 0–256 scale of dataLength, the byte
 * offset reached at i percent of durationUs. getTimeUs maps a position to a time and getSeekPoints
 * maps a time to a position, and both interpolate linearly between neighbouring entries. Without a
 * table the map is not seekable, and every seek lands at dataStart + dataSize.
 */
package app.seek;

import java.util.Objects;

import util.SeekMath;
import androidx.media3.extractor.SeekPoint;
import androidx.media3.extractor.SeekPoints;


public final class SeekTable implements SeekMap {
    public final int bitrate;
    public final int dataSize;
    public final long durationUs;
    public final long[] entries;
    public final long dataStart;
    public final long dataLength;
    public final long endPosition;

    public SeekTable(long dataStart, int dataSize, long durationUs, int bitrate, long dataLength, long[] entries) {
        this.dataStart = dataStart;
        this.dataSize = dataSize;
        this.durationUs = durationUs;
        this.bitrate = bitrate;
        this.dataLength = dataLength;
        this.entries = entries;
        // A dataLength of −1 marks an unknown length, which endPosition carries through as −1.
        this.endPosition = dataLength != -1 ? dataStart + dataLength : -1L;
    }

    @Override
    public final long getTimeUs(long position) {
        long dataPosition = position - this.dataStart;
        // Positions within the first dataSize bytes, and any position when there is no table, map
        // to time 0.
        if (isSeekable() && dataPosition > dataSize) {
            long[] table = this.entries;
            Objects.requireNonNull(table);
            // For example, dataPosition 2500 with dataLength 10000 gives 64.0 on the 0..256 scale.
            double percent = (dataPosition * 256.0) / this.dataLength;
            int index = SeekMath.binarySearchFloor(table, (long) percent, true);
            // Time is interpolated between index and index + 1 percent of the duration; with
            // durationUs 1,000,000 and index 25 these bounds are 250000 and 260000.
            long prevTime = (this.durationUs * index) / 100;
            long prevValue = table[index];
            int nextIndex = index + 1;
            long nextTime = (this.durationUs * nextIndex) / 100;
            // Past entry 99, the upper bound is 256, the end of the scale.
            long nextValue = index == 99 ? 256 : table[nextIndex];
            double interpolatedPercent;
            // Equal neighbouring entries would divide by zero, so the result falls on prevTime.
            if (prevValue == nextValue) {
                interpolatedPercent = 0.0;
            } else {
                interpolatedPercent = (percent - prevValue) / (nextValue - prevValue);
            }
            return Math.round(interpolatedPercent * (nextTime - prevTime)) + prevTime;
        }
        return 0;
    }

    @Override
    public final long getEndPosition() {
        return this.endPosition;
    }

    @Override
    public final long getDataEnd() {
        return this.dataStart + this.dataSize;
    }

    @Override
    public final boolean isSeekable() {
        return this.entries != null;
    }

    @Override
    public final SeekPoints getSeekPoints(long time) {
        if (!isSeekable()) {
            SeekPoint startPoint = new SeekPoint(0, this.dataSize + this.dataStart);
            return new SeekPoints(startPoint, startPoint);
        }
        long clampedTime = SeekMath.constrainValue(time, 0L, this.durationUs);
        double percent = (clampedTime * 100.0) / this.durationUs;
        double offset = 0.0;
        if (!(percent <= 0.0)) {
            if (percent >= 100.0) {
                offset = 256.0;
            } else {
                int index = (int) percent;
                long[] table = this.entries;
                Objects.requireNonNull(table);
                double prevVal = table[index];
                // For time 255000 of 1,000,000 µs, percent is 25.5 and index is 25, so entries of
                // 64 and 66 give an offset of 65, which is 65/256 of dataLength.
                offset = prevVal + ((percent - index) * ((index == 99 ? 256.0 : table[index + 1]) - prevVal));
            }
        }
        long position = Math.round((offset / 256.0) * this.dataLength);
        // Keeps the seek target at least dataSize bytes in and below dataLength.
        long dataOffset = SeekMath.constrainValue(position, this.dataSize, this.dataLength - 1);
        SeekPoint point = new SeekPoint(clampedTime, this.dataStart + dataOffset);
        return new SeekPoints(point, point);
    }

    @Override
    public final int getBitrate() {
        return this.bitrate;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
