package io.flutter.embedding.engine;

import java.util.HashSet;
import java.util.List;

import dart.DartMessenger;
import flutter.engine.EngineLifecycleListener;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.plugin.platform.PlatformViewsController2;
import localization.LocalizationPlugin;
import systemchannels.SettingsChannel;

/**
 * Stand-in for Flutter's FlutterJNI. No native engine runs here: "attached" is a flag, and the
 * collaborators the engine hands over are not kept.
 */
public class FlutterJNI {
    private boolean attached;
    public final HashSet<EngineLifecycleListener> engineLifecycleListeners = new HashSet<>();

    public boolean isAttached() {
        return attached;
    }

    public void attachToNative() {
        attached = true;
    }

    public void detachFromNativeAndReleaseResources() {
        attached = false;
    }

    /** A new FlutterJNI for a spawned engine, already attached (it shares this one's isolate group). */
    public FlutterJNI spawn(String entrypointFunctionName, String pathToEntrypointFunction,
            String initialRoute, List<String> entrypointArgs, long engineId) {
        FlutterJNI spawned = new FlutterJNI();
        spawned.attached = true;
        return spawned;
    }

    public void setPlatformMessageHandler(DartMessenger handler) {
    }

    public void addEngineLifecycleListener(EngineLifecycleListener listener) {
        engineLifecycleListeners.add(listener);
    }

    public void setPlatformViewsController(PlatformViewsController controller) {
    }

    public void setPlatformViewsController2(PlatformViewsController2 controller) {
    }

    public void setLocalizationPlugin(LocalizationPlugin plugin) {
    }

    public void setDeferredComponentManager(Object manager) {
    }

    public void setSettingsChannel(SettingsChannel channel) {
    }
}
