package j0;

/** Stand-in for CameraX VideoCapture: the video use case over a Recorder. */
public final class l0_2 extends s.k1_2 {
    /** The default config. */
    public static final Object C = new Object();

    public final k0.a_2 config;

    public l0_2(k0.a_2 config) {
        this.config = config;
    }

    /** Sends the changed target rotation to the output; the stand-in keeps it in the field. */
    public void N() {}

    /** getOutput. */
    public Object J() {
        return config.output;
    }
}
