package video;

/** Stand-in for CameraX FileOutputOptions: where a recording is written. */
public final class FileOutputConfig {
    public final FileOutputValues values;

    public FileOutputConfig(FileOutputValues values) {
        this.values = values;
    }
}
