package androidx.camera.video;

/** Stand-in for CameraX VideoSpec; {@code a().n()} gives the default frame rate, bitrate and mirror mode. */
public final class VideoSpec {
    public VideoSpec(QualitySelector qualitySelector, Object frameRate, Object bitrate, int mirrorMode) {
    }

    public static Defaults a() {
        return new Defaults();
    }

    public static final class Defaults {
        public Integer b = 30;
        public Integer c = 2_000_000;
        public int d;

        public Defaults n() {
            return this;
        }
    }
}
