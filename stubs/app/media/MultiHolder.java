package app.media;

/** Stand-in for CameraX's AutoValue FileOutputOptionsInternal.Builder: the three values it collects. */
public class MultiHolder {
    public Object first;
    public Object second;
    public Object third;

    public MultiHolder(int type, boolean unused) {
    }
}
