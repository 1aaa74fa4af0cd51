package video;

import java.io.File;

/** Stand-in for CameraX FileOutputOptions' values: size and duration limits (0 = none) and the file. */
public final class FileOutputValues {
    public final long fileSizeLimit;
    public final long durationLimitMillis;
    public final File file;

    public FileOutputValues(long fileSizeLimit, long durationLimitMillis, File file) {
        this.fileSizeLimit = fileSizeLimit;
        this.durationLimitMillis = durationLimitMillis;
        this.file = file;
    }
}
