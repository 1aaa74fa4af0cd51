/*
 * Base for the app's channel tests: before each test it starts MainActivity under Robolectric and
 * keeps the engine's DartExecutor, through which a test delivers method calls the way the Dart
 * side would and reads back what was sent on each channel. Replies land in DartSide objects. Work
 * done on background threads posts its answer to the main looper, so await drives that looper
 * until a condition holds. The camera helpers build a gesture camera view through the registered
 * factory and can start it after granting the camera permission.
 */
package app.channel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.example.singsongs.DartSide;
import com.example.singsongs.MainActivity;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;

import calls.ChannelCall;
import dart.DartExecutor;

/** The Dart side of the tests: the app started, calls and events through the engine's messenger. */
public abstract class AppChannelTest {
    MainActivity activity;
    DartExecutor dart;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.engine.dartExecutor;
    }

    /**
     * Returns at once; if the handler answers from another thread, the reply may still be pending,
     * which awaitCall covers.
     */
    DartSide call(String channel, String method, Object arguments) {
        DartSide reply = new DartSide();
        dart.deliver(channel, new ChannelCall(method, arguments), reply);
        return reply;
    }

    /** Runs the main looper until the condition holds; background threads post their answers there. */
    void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds with 10 ms sleeps, about five seconds, and the final assert turns a
        // timeout into a test failure instead of a hang.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                Thread.sleep(10);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    DartSide awaitCall(String channel, String method, Object arguments) throws InterruptedException {
        DartSide reply = call(channel, method, arguments);
        await(() -> reply.done);
        return reply;
    }

    static String camera(int viewId) {
        return "singsongs/gesture_camera/" + viewId;
    }

    /** A camera view made through the registered factory, with a listener on its event channel. */
    GestureController openView(int viewId, Object params) {
        GestureController view = (GestureController) activity.engine.platformViewsController.i
                .getFactory("singsongs/gesture_camera").create(activity, viewId, params);
        call(camera(viewId) + "/events", "listen", null);
        return view;
    }

    GestureController startCamera(int viewId, Object params) throws InterruptedException {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GestureController view = openView(viewId, params);
        call(camera(viewId), "start", null);
        // The start call returns before the camera is bound, so this waits until cameraBinding is
        // set.
        await(() -> view.cameraBinding != null);
        return view;
    }

    List<Object> events(int viewId) {
        return dart.sent(camera(viewId) + "/events");
    }

    Map lastEvent(int viewId) {
        List<Object> events = events(viewId);
        // Throws if the view has sent no event yet.
        return (Map) events.get(events.size() - 1);
    }
}
