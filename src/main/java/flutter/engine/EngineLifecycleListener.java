package flutter.engine;

/** Listener of a FlutterEngine's lifecycle: told before a restart and before the engine is destroyed. */
public interface EngineLifecycleListener {
  void onPreEngineRestart();

  void onEngineWillDestroy();
}
