package s;

/** Stand-in for CameraX Preview. */
public final class y0_2 extends k1_2 {
    public void setSurfaceProvider(Object provider) {
    }

    /** Applies a changed target rotation to the preview output; nothing to redraw here. */
    public void E() {}
}
