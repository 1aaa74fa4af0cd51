package camera;

/**
 * Index and name of a capture-session state, for state checks and log messages.
 */
public final class ChannelNames {
    private ChannelNames() {
    }

    public static int indexOf(CameraSession.State state) {
        return state.ordinal();
    }

    public static String nameOf(CameraSession.State state) {
        return state.name();
    }
}
