package j0;

/** Stand-in for CameraX MediaSpec. */
public final class e_2 {
    public final k_2 videoSpec;
    public final Object audioSpec;
    public final int outputFormat;

    public e_2(k_2 videoSpec, Object audioSpec, int outputFormat) {
        this.videoSpec = videoSpec;
        this.audioSpec = audioSpec;
        this.outputFormat = outputFormat;
    }
}
