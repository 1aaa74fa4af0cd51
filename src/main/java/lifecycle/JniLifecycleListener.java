package lifecycle;

import flutter.engine.EngineLifecycleListener;
import flutter.engine.FlutterEngine;

/**
 * The engine's own listener on FlutterJNI (kind 1): a restart is passed on to every listener of the
 * engine; destruction is announced by FlutterEngine.destroy itself.
 */
public final class JniLifecycleListener implements EngineLifecycleListener {
  public final int kind;
  public final FlutterEngine engine;

  public JniLifecycleListener(int kind, FlutterEngine engine) {
    this.kind = kind;
    this.engine = engine;
  }

  @Override
  public void onPreEngineRestart() {
    for (EngineLifecycleListener listener : engine.engineLifecycleListeners) {
      listener.onPreEngineRestart();
    }
  }

  @Override
  public void onEngineWillDestroy() {}
}
