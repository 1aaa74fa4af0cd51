package options;

/** Stand-in for CameraX's Camera2ImplConfig.Builder. */
public class OptionsBuilder {
}
