package androidx.camera.video;

/** Stand-in for CameraX AudioSpec; {@code a().c()} gives the default spec. */
public final class AudioSpec {
    public static AudioSpec a() {
        return new AudioSpec();
    }

    public AudioSpec c() {
        return this;
    }
}
