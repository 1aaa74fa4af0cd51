package i0;

/** Stand-in for CameraX Camera (the bound camera); {@code R.e0} holds its camera state. */
public final class b_2 {
    public final Info R = new Info();

    public static final class Info {
        public final u.v0_2 e0 = new u.v0_2();
    }
}
