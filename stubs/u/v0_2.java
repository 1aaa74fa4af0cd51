package u;

/** Stand-in for CameraX's camera-state holder; {@code a.b()} is the camera state LiveData. */
public final class v0_2 {
    public final Source a = new Source();

    public static final class Source {
        private final androidx.lifecycle.z_2 state = new androidx.lifecycle.z_2();

        public androidx.lifecycle.z_2 b() {
            return state;
        }
    }
}
