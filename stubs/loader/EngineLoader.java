package loader;

import android.content.Context;

/** Stand-in for Flutter's FlutterLoader: no native library is loaded; only the flags move. */
public final class EngineLoader {
    public boolean initialized;
    /** The loader's config, set by startInitialization. */
    public Object e;

    public void startInitialization(Context applicationContext) {
        if (e == null) {
            e = new LoaderConfig(applicationContext.getApplicationInfo().dataDir + "/flutter_assets");
        }
    }

    public void ensureInitializationComplete(Context applicationContext, String[] args) {
        initialized = true;
    }
}
