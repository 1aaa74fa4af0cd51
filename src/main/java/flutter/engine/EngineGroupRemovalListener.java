package flutter.engine;

/** Engine lifecycle listener that removes its engine from the group when the engine is destroyed. */
public final class EngineGroupRemovalListener implements EngineLifecycleListener {
  public final FlutterEngineGroup group;
  public final FlutterEngine engine;

  public EngineGroupRemovalListener(FlutterEngineGroup group, FlutterEngine engine) {
    this.group = group;
    this.engine = engine;
  }

  @Override
  public final void onEngineWillDestroy() {
    // The engine is removed from the list by equals, so it stops being a spawn source.
    group.engines.remove(engine);
  }

  /**
   * A restart leaves the engine in the group.
   */
  @Override
  public final void onPreEngineRestart() {}
}
