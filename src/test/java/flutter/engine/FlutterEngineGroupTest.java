/*
 * Checks how FlutterEngineGroup creates engines. The first engine runs the main entrypoint and
 * receives the initial route. Later engines are spawned from the oldest live engine in
 * group.engines. Destroying an engine detaches its JNI and removes it from the engine map and the
 * group. Creation returns null while the shared loader is not initialized.
 */
package flutter.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import calls.ChannelCall;
import injection.Injector;
import java.util.List;
import loader.EngineLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FlutterEngineGroupTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void firstEngineRunsThenOthersSpawnFromTheOldestLiveOne() {
    FlutterEngineGroup group = new FlutterEngineGroup(context, null);
    RendererMediaClock options = new RendererMediaClock(context);
    // currentRenderer on the options object is what arrives as the setInitialRoute argument on
    // flutter/navigation.
    options.currentRenderer = "/start";
    FlutterEngine first = group.createEngine(options);
    assertSame(first, FlutterEngine.engineMap.get(first.engineId));
    assertTrue(first.flutterJNI.isAttached());
    assertEquals("main", first.dartExecutor.entrypoint.functionName);
    ChannelCall route = (ChannelCall) first.dartExecutor.sent("flutter/navigation").get(0);
    assertEquals("setInitialRoute", route.method);
    assertEquals("/start", route.arguments);

    FlutterEngine second = group.createEngine(new RendererMediaClock(context));
    // Engine ids are handed out consecutively. A spawned engine gets its own JNI and no entrypoint
    // of its own.
    assertEquals(first.engineId + 1, second.engineId);
    assertNotSame(first.flutterJNI, second.flutterJNI);
    assertNull(second.dartExecutor.entrypoint);
    assertEquals(List.of(first, second), group.engines);

    // Destroying the spawn source drops it; the next engine spawns from the second one.
    first.destroy();
    assertFalse(first.flutterJNI.isAttached());
    assertFalse(FlutterEngine.engineMap.containsKey(first.engineId));
    FlutterEngine third = group.createEngine(new RendererMediaClock(context));
    assertEquals(List.of(second, third), group.engines);
  }

  @Test
  public void noEngineWithoutEntrypointBeforeLoaderInit() {
    FlutterEngineGroup group = new FlutterEngineGroup(context, null);
    EngineLoader loader = (EngineLoader) Injector.instance().primary;
    // The loader comes from the process-wide Injector, so its flag is restored in finally to keep
    // other tests working.
    loader.initialized = false;
    try {
      assertNull(group.createEngine(new RendererMediaClock(context)));
    } finally {
      loader.initialized = true;
    }
    assertTrue(group.engines.isEmpty());
    // Besides returning null, creation adds nothing to the group and logs this message under the
    // FlutterEngineGroup tag.
    assertEquals(
        "DartEntrypoints can only be created once a FlutterEngine is created.",
        ShadowLog.getLogsForTag("FlutterEngineGroup").get(0).msg);
  }
}
