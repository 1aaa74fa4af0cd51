package camerax;

/** Stand-in for a piece of CameraX's Logger (its level setup); does nothing. */
public final class LogLevelSetup {
    public static void initialize() {
    }
}
