package o6;

/** Stand-in for MediaPipe MPImage. */
public final class d_2 {
    public final c_2 container;
    public boolean closed;

    public d_2(c_2 container, int width, int height) {
        this.container = container;
    }

    public void close() {
        closed = true;
    }
}
