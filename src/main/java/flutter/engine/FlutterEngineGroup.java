/*
 * Builds FlutterEngine instances around one shared loader: the constructor initializes the
 * injector's loader if it is not yet initialized, and createEngine unpacks a RendererMediaClock
 * used as an options holder (context, entrypoint, initial route, entrypoint args and two flags).
 * The first engine gets a new FlutterJNI, is sent its initial route and runs its entrypoint; each
 * later engine wraps a FlutterJNI spawned from the engine at index 0. Every created engine is
 * appended to engines and given a listener that removes it when it is destroyed.
 */
package flutter.engine;

import android.content.Context;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.PlatformViewsController;

import java.util.ArrayList;
import java.util.List;

import channels.ErrorReporter;

import dart.DartEntrypoint;


import injection.Injector;

import loader.EngineLoader;
import loader.LoaderConfig;

import logging.EngineLog;

/**
 * Creates FlutterEngine instances. The first engine runs its entrypoint directly; later ones are
 * spawned from the first engine's FlutterJNI.
 */
public final class FlutterEngineGroup {
  /**
   * Engines in creation order; index 0 is the engine that every later one is spawned from.
   */
  public final ArrayList<FlutterEngine> engines = new ArrayList<FlutterEngine>();

  /** Create a FlutterEngineGroup. */
  public FlutterEngineGroup(
      Context context,
      String[] dartVmArgs) {
    Injector injector = Injector.instance();
    EngineLoader flutterLoader = (EngineLoader) injector.primary;
    // Initialize the loader once.
    if (!flutterLoader.initialized) {
      flutterLoader.startInitialization(context.getApplicationContext());
      flutterLoader.ensureInitializationComplete(context.getApplicationContext(), dartVmArgs);
    }
  }

  /** Create and run a new FlutterEngine using the initialization arguments. */
  @SuppressWarnings("unchecked")
  public FlutterEngine createEngine(RendererMediaClock options) {
    Context context = (Context) options.defaultClock;
    DartEntrypoint dartEntrypoint = (DartEntrypoint) options.streamProvider;
    String initialRoute = (String) options.currentRenderer;
    // The unchecked cast only checks that the value is a List or null; element types are not
    // verified.
    List<String> dartEntrypointArgs = (List<String>) options.mediaClock;

    PlatformViewsController platformViewsController = new PlatformViewsController();
    boolean automaticallyRegisterPlugins = options.usingDefaultClock;
    boolean waitForRestorationData = options.clockEnabled;

    // Without an entrypoint, run "main" from the loader's bundle.
    if (dartEntrypoint == null) {
      Injector injector = Injector.instance();
      EngineLoader flutterLoader = (EngineLoader) injector.primary;
      if (!flutterLoader.initialized) {
        ErrorReporter.report(
            "DartEntrypoints can only be created once a FlutterEngine is created.");
        // Returns null rather than throwing, so callers must check the result.
        return null;
      }
      dartEntrypoint =
          new DartEntrypoint(
              ((LoaderConfig) flutterLoader.e).appBundlePath, "main");
    }

    FlutterEngine engine;
    // The first engine runs the entrypoint itself.
    if (engines.size() == 0) {
      engine =
          new FlutterEngine(
              context,
              null,
              platformViewsController,
              automaticallyRegisterPlugins,
              waitForRestorationData);
      // Sent before the entrypoint runs; spawned engines get the route through spawn instead.
      if (initialRoute != null) {
        engine.lifecycleChannel.channel.invokeMethod("setInitialRoute", initialRoute, null);
      }
      engine.dartExecutor.executeDartEntrypoint(dartEntrypoint, dartEntrypointArgs);
    } else {
      // Spawn from the first engine.
      FlutterEngine firstEngine = engines.get(0);
      if (!firstEngine.flutterJNI.isAttached()) {
        EngineLog.error("Spawn can only be called on a fully constructed FlutterEngine");
        return null;
      }
      // idCounter is read before the new FlutterEngine increments it, so spawn gets the id the
      // engine will receive: with idCounter at 3, spawn gets 3, then the constructor assigns
      // engineId 3 and moves the counter to 4.
      FlutterJNI jni =
          firstEngine.flutterJNI.spawn(
              dartEntrypoint.functionName,
              dartEntrypoint.libraryPath,
              initialRoute,
              dartEntrypointArgs,
              FlutterEngine.idCounter);
      engine =
          new FlutterEngine(
              context,
              jni,
              platformViewsController,
              automaticallyRegisterPlugins,
              waitForRestorationData);
    }
    engines.add(engine);
    // Make engine groups aware that this engine was removed.
    EngineGroupRemovalListener removeEngine = new EngineGroupRemovalListener(this, engine);
    // Fires when the engine's destroy() notifies its listeners; once the first engine is removed,
    // the next one moves to index 0 and becomes the spawn source.
    engine.engineLifecycleListeners.add(removeEngine);
    return engine;
  }
}
