package injection;

import loader.EngineLoader;

/**
 * Stand-in for Flutter's FlutterInjector (R8-merged with a two-value holder): the process-wide
 * instance holds the loader in {@code primary}.
 */
public final class Injector {
    private static Injector instance;
    public Object primary;
    public Object secondary;

    public Injector(int kind, boolean flag) {
    }

    public static synchronized Injector instance() {
        if (instance == null) {
            instance = new Injector(0, false);
            instance.primary = new EngineLoader();
        }
        return instance;
    }
}
