package loader;

/** Stand-in for Flutter's FlutterApplicationInfo. */
public final class LoaderConfig {
    public final String appBundlePath;
    /**
     * Fixed true; Flutter's constructor sets it.
     */
    public final boolean automaticallyRegisterPlugins = true;

    public LoaderConfig(String appBundlePath) {
        this.appBundlePath = appBundlePath;
    }
}
