/*
 * Covers the gesture camera platform view through its channels: creating it with and without
 * recording, starting it so CameraX binds and frames turn into "frame" events, stopping, the
 * camera permission path, camera errors and a missing model, and how the device orientation and
 * the display rotation set each use case's rotation. Frames are plain bitmaps with an optional
 * black box, and the recogniser's answers follow from whether the box is there and how it is
 * shaped. Native graphics mode gives the analysis real pixels to read.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.Display;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;

import camera.CameraStatus;
import androidx.camera.core.ImageAnalysis;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GestureCameraTest extends AppChannelTest {

    /** A white 100x100 frame with a black hand box of the given size (none for 0). */
    private static Bitmap frame(int width, int height) {
        // The box starts at (10, 10). A width or height of 0 leaves the frame all white.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 10; x < 10 + width; x++) {
            for (int y = 10; y < 10 + height; y++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        return bitmap;
    }

    private long frameEvents(int viewId) {
        // Counts only events whose type is "frame", leaving status and other events out.
        return events(viewId).stream().filter(e -> "frame".equals(((Map) e).get("type"))).count();
    }

    @Test
    public void viewsAreCreatedReplayTheLastEventAndAreRemovedOnDispose() {
        // View 1 has no params and view 2 asks for recording, so only view 2 gets a
        // RecordingController.
        GestureController plain = openView(1, null);
        GestureController recording = openView(2, Map.of("recording", true));
        assertNull(plain.recordingController);
        assertNotNull(recording.recordingController);
        assertSame(recording.previewView, recording.getView());
        // The newly opened view's last event is its initial status message.
        assertEquals(Map.of("type", "status", "message", "准备开启"), lastEvent(2));

        // Disposing view 2 removes it from the factory's map and drops its method channel handler,
        // while view 1 stays registered.
        recording.dispose();
        assertFalse(activity.cameraViewFactory.views.containsKey(2));
        assertTrue(activity.cameraViewFactory.views.containsKey(1));
        assertFalse(dart.hasHandler(camera(2)));
    }

    @Test
    public void startBindsTheCameraAnalysesFramesAndStopUnbinds() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GestureController view = startCamera(3, null);
        assertEquals(Map.of("type", "status", "message", "手势识别已开启"), lastEvent(3));
        ImageAnalysis analysis = view.imageCaptureUseCase;
        // c() is non-null while the analysis use case is bound and turns null after stop.
        assertNotNull(analysis.c());

        // Two frames in the same 100 ms: only the first is analysed.
        analysis.deliver(frame(20, 60));
        analysis.deliver(frame(20, 60));
        // Waiting on an empty task submitted after the frames gives the executor time to reach
        // them before the looper is driven.
        view.executor.submit(() -> {}).get();
        await(() -> frameEvents(3) == 1);
        // An extra idle after the first event shows that the second frame, delivered in the same
        // 100 ms, produced no event.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, frameEvents(3));
        Map hand = lastEvent(3);
        assertEquals(1, hand.get("handCount"));
        assertEquals(1, hand.get("detectedHandCount"));
        // The front sensor (270°) turns the tall box wide.
        assertEquals("Closed_Fist", hand.get("gesture"));
        assertEquals(1.0, (double) hand.get("confidence"), 1e-6);
        // Each of the 21 world landmarks has three coordinates.
        assertEquals(21, ((List) hand.get("worldLandmarks")).size());
        assertEquals(3, ((List) ((List) hand.get("worldLandmarks")).get(0)).size());

        // Moving the clock by 100 ms lets the next frame past the throttle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A frame without a box reports no hands, "None", zero confidence and no landmarks.
        analysis.deliver(frame(0, 0));
        await(() -> frameEvents(3) == 2);
        Map empty = lastEvent(3);
        assertEquals(0, empty.get("handCount"));
        assertEquals("None", empty.get("gesture"));
        assertEquals(0.0, (double) empty.get("confidence"), 0);
        assertEquals(List.of(), empty.get("worldLandmarks"));

        // Stop answers null, sends a "stopped" event and unbinds analysis. The recogniser is
        // cleared on the executor, so the test waits for it before checking.
        assertNull(call(camera(3), "stop", null).value);
        assertEquals(Map.of("type", "stopped", "message", "手势控制已关闭"), lastEvent(3));
        assertNull(analysis.c());
        view.executor.submit(() -> {}).get();
        assertNull(view.gestureRecognizer);
    }

    @Test
    public void cameraPermissionIsAskedAndItsResultStartsOrReports() throws Exception {
        GestureController view = openView(4, null);
        call(camera(4), "start", null);
        assertEquals("请允许使用前置摄像头", lastEvent(4).get("message"));
        // 7193 is the request code this view uses for the camera permission.
        assertEquals(7193, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so the pending start goes on and
        // binds the camera.
        activity.onRequestPermissionsResult(7193, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        await(() -> view.cameraBinding != null);

        call(camera(4), "stop", null);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // The first request is still open, so Android answers this one at once.
        call(camera(4), "start", null);
        // Once denied, the session becomes inactive and ends with the permission error message.
        await(() -> !view.isActive);
        assertEquals(Map.of("type", "error", "message", "未获得摄像头权限，请在系统设置中允许后重试"), lastEvent(4));
    }

    /** A host whose assets lack the gesture model. */
    public static class NoModelHost extends platform.HostContext {
        @Override
        public AssetManager getAssets() {
            // The system's assets lack the app's files, so the gesture model cannot be loaded.
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void cameraErrorOrMissingModelEndsTheSessionWithItsMessage() throws Exception {
        GestureController view = startCamera(5, null);
        // Pushing a CAMERA_IN_USE status into the camera's state ends the session with the in-use
        // message and drops the analysis use case.
        view.cameraBinding.R.e0.a.b().setValue(new CameraStatus("CAMERA_IN_USE"));
        await(() -> !view.isActive);
        assertEquals(Map.of("type", "error", "message", "摄像头暂不可用，请关闭其他相机应用后重试"), lastEvent(5));
        assertNull(view.imageCaptureUseCase);

        platform.HostContext host = Robolectric.buildActivity(NoModelHost.class).setup().get();
        // This host is not MainActivity, so the factory is built by hand and its event channel is
        // listened to directly.
        GestureController noModel = (GestureController) new RecordingViewFactory(host, dart).create(host, 7, null);
        call(camera(7) + "/events", "listen", null);
        call(camera(7), "start", null);
        await(() -> "error".equals(lastEvent(7).get("type")));
        assertEquals("手势模型加载失败，请关闭后重试", lastEvent(7).get("message"));
        assertFalse(noModel.isActive);
    }

    @Test
    public void orientationTurnsAnalysisAndVideoAndTheDisplayTurnsThePreview() throws Exception {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // OrientationEventListener reads the accelerometer, so one must exist before the view
        // starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        GestureController view = startCamera(6, Map.of("recording", true));
        activity.setContentView(view.getView());
        shadowOf(Looper.getMainLooper()).idle();

        // 80° falls in the range that gives Surface.ROTATION_270 (3), which both the analysis and
        // the video source take.
        view.orientationListener.onOrientationChanged(80);
        assertEquals(3, view.imageCaptureUseCase.targetRotation);
        assertEquals(180, view.imageCaptureUseCase.o.n);
        assertEquals(3, view.recordingController.videoSource.targetRotation);

        Display display = view.getView().getDisplay();
        // Rotation 1 is ROTATION_90. The display turns only the preview, and analysis keeps the 3
        // it got from the device orientation.
        shadowOf(display).setRotation(1);
        view.onDisplayChanged(display.getDisplayId());
        assertEquals(1, view.previewUseCase.targetRotation);
        assertEquals(3, view.imageCaptureUseCase.targetRotation);
    }
}
