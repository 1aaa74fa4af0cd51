package plugins;

import android.content.Context;

import flutter.engine.FlutterEngine;
import loader.EngineLoader;

import java.util.ArrayList;

/** Stand-in for Flutter's FlutterEngineConnectionRegistry: keeps the added plugins. */
public final class PluginRegistry {
    public final Context context;
    public final FlutterEngine engine;
    public final EngineLoader loader;
    public final ArrayList<Object> plugins = new ArrayList<>();

    public PluginRegistry(Context context, FlutterEngine engine, EngineLoader loader) {
        this.context = context;
        this.engine = engine;
        this.loader = loader;
    }

    public void add(Object plugin) {
        plugins.add(plugin);
    }
}
