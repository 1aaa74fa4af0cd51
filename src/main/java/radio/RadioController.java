package radio;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.example.singsongs.ClassroomRadioService;

/** Starts the classroom radio service and forwards pause, resume and stop to the running one. */
public final class RadioController {
    private RadioController() {
    }

    /** Sends the service a "start" intent carrying the extras onStartCommand reads. */
    public static void start(Context context, String source, String title, int count, long durationMs) {
        Intent intent = new Intent(context, ClassroomRadioService.class)
                .setAction("start")
                .putExtra("source", source)
                .putExtra("title", title)
                .putExtra("count", count)
                .putExtra("durationMs", durationMs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /** Acts on the running service at once; without one there is nothing to act on. */
    public static void sendCommand(String action) {
        ClassroomRadioService service = ClassroomRadioService.instance;
        if (service == null) {
            return;
        }
        switch (action) {
            case "pause":
                service.pausePlayback(true);
                break;
            case "resume":
                service.resumePlayback();
                break;
            case "stop":
                service.stopPlayback(null, false);
                break;
        }
    }
}
