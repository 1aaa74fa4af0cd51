package flutter.engine;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.plugin.platform.PlatformViewsController2;

import java.util.HashMap;
import java.util.HashSet;

import accessibility.AccessibilityChannel;

import channels.EngineHooks;
import channels.IndexedChannel;

import dart.DartExecutor;

import dartchannels.DartChannel;

import injection.Injector;

import lifecycle.JniLifecycleListener;

import loader.EngineLoader;
import loader.LoaderConfig;

import localization.LocalizationPlugin;

import logging.EngineLog;

import methodchannels.MethodCall;

import plugins.PluginRegistry;

import processtext.ProcessTextPlugin;

import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;

import systemchannels.EngineChannel;
import systemchannels.KeyboardChannel;
import systemchannels.RestorationChannel;
import systemchannels.SettingsChannel;

import textinput.TextInputChannel;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

/**
 * Engine that connects a {@link FlutterJNI} instance to its Dart executor, system channels,
 * platform views controllers and plugin registry.
 */
public final class FlutterEngine {
  public final Injector engineBundle;
  public final AccessibilityChannel accessibilityChannel;
  public final TextInputChannel textInputChannel;
  public final IndexedChannel navigationChannel;
  public final EngineChannel lifecycleChannel;
  public final EngineChannel systemChannel;
  public final RestorationChannel mouseChannel;
  public final MethodCall restorationChannel;
  public final IndexedChannel localizationChannel;
  public final IndexedChannel broadcastChannel;
  public final SettingsChannel settingsChannel;
  public final KeyboardChannel keyboardChannel;

  public final IndexedChannel spellCheckChannel;

  public final MethodCall deferredChannel;

  public final DartExecutor dartExecutor;

  public final LocalizationPlugin localizationPlugin;

  public final FlutterRenderer renderer;
  public final FlutterJNI flutterJNI;
  public final PlatformViewsController platformViewsController;

  public final PlatformViewsController2 platformViewsController2;

  public final PluginRegistry pluginRegistry;
  /**
   * A set, so adding the same listener twice keeps a single entry. FlutterEngineGroup adds a
   * removal listener here.
   */
  public final HashSet<EngineLifecycleListener> engineLifecycleListeners = new HashSet<>();

  public final JniLifecycleListener lifecycleListener = new JniLifecycleListener(1, this);

  // A unique and increasing ID number for each FlutterEngine instance.
  public final long engineId;
  public static long idCounter = 1;

  // Map to keep track of all engine instances by ID.
  public static final HashMap<Long, FlutterEngine> engineMap = new HashMap<>();

  /**
   * Creates an engine. When {@code flutterJNI} is null a new, detached {@link FlutterJNI} is
   * created and attached to native code here; a spawned instance is used as given.
   */
  public FlutterEngine(
      Context context,
      FlutterJNI flutterJNI,
      PlatformViewsController platformViewsController,
      boolean automaticallyRegisterPlugins,
      boolean waitForRestorationData) {
    // IDs start at 1 and grow by one per engine. FlutterEngineGroup passes idCounter to spawn
    // right before construction, so the spawned engine gets exactly that value as its ID.
    this.engineId = idCounter++;
    // Registration happens before any other setup, so the map already holds this instance while
    // the later steps run.
    engineMap.put(this.engineId, this);

    // Prefer the assets of the app's own package context; fall back to the given context.
    AssetManager assetManager;

    try {
      // Flags 0 request a plain package context for this same package.
      assetManager =
          context.createPackageContext(context.getPackageName(), 0).getAssets();
    } catch (PackageManager.NameNotFoundException e) {
      assetManager = context.getAssets();
    }
    Injector injector = Injector.instance();
    if (flutterJNI == null) {
      flutterJNI = new FlutterJNI();
    }
    this.flutterJNI = flutterJNI;

    dartExecutor = new DartExecutor(flutterJNI, assetManager, engineId);
    // The handler is set before any channel is built on dartExecutor.
    flutterJNI.setPlatformMessageHandler(dartExecutor.messageHandler);

    Injector.instance();
    accessibilityChannel = new AccessibilityChannel(dartExecutor, flutterJNI);
    new DartChannel(dartExecutor);

    textInputChannel = new TextInputChannel(dartExecutor);

    MethodCall localizationMethodChannel = new MethodCall(dartExecutor, 5);

    navigationChannel = new IndexedChannel(dartExecutor, 11);
    lifecycleChannel = new EngineChannel(dartExecutor, 1);
    systemChannel = new EngineChannel(dartExecutor, 0);
    restorationChannel = new MethodCall(dartExecutor, 6);
    MethodCall packageManagerChannel =
        new MethodCall(
            dartExecutor,
            context.getPackageManager());
    mouseChannel = new RestorationChannel(dartExecutor, waitForRestorationData);
    this.localizationChannel = new IndexedChannel(dartExecutor, 18);
    this.broadcastChannel = new IndexedChannel(dartExecutor, 20);
    settingsChannel = new SettingsChannel(dartExecutor);

    spellCheckChannel = new IndexedChannel(dartExecutor, 22);
    keyboardChannel = new KeyboardChannel(dartExecutor);

    deferredChannel = new MethodCall(dartExecutor, 11);

    localizationPlugin = new LocalizationPlugin(context, localizationMethodChannel);
    // The loader is used below and handed to the plugin registry.
    EngineLoader flutterLoader = (EngineLoader) injector.primary;

    // Only a fresh, unattached FlutterJNI initializes the loader here. A spawned instance skips
    // this.
    if (!flutterJNI.isAttached()) {
      flutterLoader.startInitialization(context.getApplicationContext());
      flutterLoader.ensureInitializationComplete(context, null);
    }

    // The second controller shares the first one's registry and both talk to this FlutterJNI.
    PlatformViewsController2 platformViewsController2 =
        new PlatformViewsController2();
    // Both controllers share field i and are pointed at this FlutterJNI. platformViewsController
    // must not be null, since it is dereferenced here.
    platformViewsController2.i = platformViewsController.i;
    platformViewsController2.T = flutterJNI;
    platformViewsController.T = flutterJNI;

    // All handlers are set on FlutterJNI before attachToNative runs below.
    flutterJNI.addEngineLifecycleListener(lifecycleListener);
    flutterJNI.setPlatformViewsController(platformViewsController);
    flutterJNI.setPlatformViewsController2(platformViewsController2);
    flutterJNI.setLocalizationPlugin(localizationPlugin);
    flutterJNI.setDeferredComponentManager(null);
    flutterJNI.setSettingsChannel(settingsChannel);

    // Only attach FlutterJNI if FlutterEngine wasn't already attached.
    // If the caller passed in a detached FlutterJNI instance, we need to attach it.
    if (!flutterJNI.isAttached()) {
      flutterJNI.attachToNative();

      // Verify that the attachment of FlutterJNI to native has occurred.
      if (!flutterJNI.isAttached()) {
        EngineLog.fatal("FlutterEngine failed to attach to its native Object reference.");
        // Throwing null raises a NullPointerException.
        throw null;
      }
    }

    renderer = new FlutterRenderer(flutterJNI);

    this.platformViewsController = platformViewsController;
    this.platformViewsController2 = platformViewsController2;

    // The bundle holds both platform views controllers, primary first.
    engineBundle = new Injector(22, false);
    engineBundle.primary = platformViewsController;
    engineBundle.secondary = this.platformViewsController2;

    pluginRegistry =
        new PluginRegistry(
            context.getApplicationContext(),
            this,
            flutterLoader);

    // The current locales are sent once every channel and the plugin registry exist.
    localizationPlugin.sendLocales(context.getResources().getConfiguration());

    // Plugins are registered only when both the caller and the loader config allow it.
    if (automaticallyRegisterPlugins
        && ((LoaderConfig) flutterLoader.e).automaticallyRegisterPlugins) {
      GeneratedPluginRegister.registerGeneratedPlugins(this);
    }

    EngineHooks.attach(context, this);

    // The process-text plugin queries the package manager through this channel.
    pluginRegistry.add(new ProcessTextPlugin(packageManagerChannel));
  }

  /**
   * Tells each engine lifecycle listener that this engine will be destroyed, detaches FlutterJNI and
   * drops the engine from {@code engineMap}.
   */
  public void destroy() {
    for (EngineLifecycleListener listener : engineLifecycleListeners) {
      listener.onEngineWillDestroy();
    }
    flutterJNI.detachFromNativeAndReleaseResources();
    engineMap.remove(engineId);
  }
}
