package j0;

/** Stand-in for CameraX AudioSpec; {@code a().c()} gives the default spec. */
public final class a_2 {
    public static a_2 a() {
        return new a_2();
    }

    public a_2 c() {
        return this;
    }
}
