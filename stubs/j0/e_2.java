package j0;

/** Stand-in for CameraX MediaSpec. */
public final class e_2 {
    public e_2(k_2 videoSpec, Object audioSpec, int outputFormat) {
    }
}
