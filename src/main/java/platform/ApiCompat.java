package platform;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/** Calls of newer Android releases that the radio service makes only on O (T for the receiver) and later. */
public final class ApiCompat {
    /** The radio notification's channel. */
    public static final String CHANNEL_ID = "classroom_radio";

    private ApiCompat() {
    }

    /** Nothing to prepare before the channel is created. */
    public static void initCompat() {
    }

    public static NotificationChannel createChannel() {
        return new NotificationChannel(CHANNEL_ID, "课堂收音机", NotificationManager.IMPORTANCE_LOW);
    }

    public static Notification.Builder newNotificationBuilder(Context context) {
        return new Notification.Builder(context, CHANNEL_ID);
    }

    public static AudioFocusRequest.Builder newFocusRequestBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    public static void abandonFocusRequest(AudioManager audioManager, AudioFocusRequest request) {
        audioManager.abandonAudioFocusRequest(request);
    }

    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
