package stream;

/** Stand-in for the state a CameraX VideoCapture stream update works on. */
public class CameraStreamSetup {
    public SessionConfigBuilder builder = new SessionConfigBuilder();
}
