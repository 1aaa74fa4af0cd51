package platform;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import flutter.engine.FlutterEngine;
import flutter.engine.FlutterEngineGroup;
import flutter.engine.RendererMediaClock;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Stand-in for Flutter's FlutterActivity: an Activity with a lifecycle registry that, in onCreate,
 * creates its engine through the app's FlutterEngineGroup and lets the subclass configure it.
 */
public class HostContext extends Activity implements LifecycleOwner {
    public final LifecycleRegistry c = new LifecycleRegistry(this);
    /** The engine; the Dart side reaches the channels through {@code engine.dartExecutor}. */
    public FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngineGroup(this, null).createEngine(new RendererMediaClock(this));
        configureFlutterEngine(engine);
        c.d(Lifecycle.Event.ON_CREATE);
    }

    /** Registers the app's channels and views on the engine; the subclass overrides it. */
    public void configureFlutterEngine(FlutterEngine engine) {}

    @Override
    protected void onStart() {
        super.onStart();
        c.d(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        c.d(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        c.d(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        c.d(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        c.d(Lifecycle.Event.ON_DESTROY);
        engine.destroy();
        super.onDestroy();
    }

    @Override
    public Lifecycle getLifecycle() {
        return c;
    }
}
