/*
 * Runs classroom audio as a foreground service: a start intent builds a MediaPlayer from a source,
 * a title and a count or duration limit, and later pause, resume and stop intents or session
 * callbacks drive it. The flags prepared, buffering and playing and the PausableTimer in period
 * are shared between these entry points and the listener objects given this service.
 * updatePlaybackState turns them into the MediaSession state and a refreshed notification.
 * stopPlayback is terminal: it stores a final snapshot in lastState, sets disposed, and releases
 * the player, focus and foreground state, after which resume, pause, stop and state updates return
 * early.
 */
package com.example.singsongs;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import kotlin.Pair;

import app.channel.RadioProgressTask;

import kotlin.collections.MapsKt;

import java.util.Objects;

import focus.AudioFocusListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import platform.ApiCompat;

import receivers.NoisyReceiver;

import app.channel.ElapsedRealtimeClock;
import app.channel.ElapsedRealtimeSupplier;
import app.channel.PausableTimer;
import app.channel.RadioCompletionListener;
import app.channel.RadioErrorListener;
import app.channel.RadioInfoListener;
import app.channel.RadioPreparedListener;
import app.channel.RadioSeekListener;
import app.channel.RadioSessionCallback;

/**
 * 课堂收音机服务。
 * 使用 MediaPlayer 播放音频，并将播放状态同步到系统 MediaSession。
 */
public final class ClassroomRadioService extends Service {

    /**
     * Intent actions read by onStartCommand; pause, resume and stop are also what the notification
     * buttons send back to this service.
     */
    private static final String ACTION_START = "start";
    private static final String ACTION_PAUSE = "pause";
    private static final String ACTION_RESUME = "resume";
    private static final String ACTION_STOP = "stop";

    /**
     * Extras read only from a start intent: source is parsed as a Uri, count and durationMs become
     * the PausableTimer limits (0 when absent), and a missing title falls back to the default
     * name.
     */
    private static final String EXTRA_SOURCE = "source";
    private static final String EXTRA_COUNT = "count";
    private static final String EXTRA_DURATION_MS = "durationMs";
    private static final String EXTRA_TITLE = "title";

    /**
     * User-facing error texts stored under the "error" key of lastState when opening or resuming
     * fails.
     */
    private static final String ERROR_PLAYBACK = "无法打开音频，请检查文件或网络后重试";
    private static final String ERROR_RESUME = "无法继续播放，请返回播放器重试";

    /**
     * The foreground notification and every later notify share this id, so each update replaces
     * the same notification.
     */
    private static final int NOTIFICATION_ID = 4107;
    /**
     * Request code for the stop PendingIntent; pause and resume use their action's hashCode
     * instead, which keeps the button intents apart.
     */
    private static final int STOP_REQUEST_CODE = 3540994;

    /**
     * Set in onCreate and cleared in stopPlayback only if it still points at this service, so a
     * newer instance is never unset.
     */
    public static ClassroomRadioService instance;

    /** 最近一次的播放状态快照。 */
    public static Map lastState = Collections.singletonMap("active", Boolean.FALSE);

    /**
     * Main-looper handler used for focus and session callbacks and for the repeating progressTask;
     * stopPlayback clears all of its messages.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AudioAttributes audioAttributes = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build();

    public final AudioFocusListener focusListener = new AudioFocusListener(2, this);

    /**
     * Receives ACTION_AUDIO_BECOMING_NOISY once onCreate registers it; receiverRegistered guards
     * the unregister in onDestroy.
     */
    public final NoisyReceiver noisyReceiver = new NoisyReceiver(1, this);

    public AudioManager audioManager;
    public AudioFocusRequest focusRequest;
    public MediaSession session;
    public MediaPlayer player;
    public boolean receiverRegistered;
    /**
     * While true, updatePlaybackState reports STATE_BUFFERING and resumePlayback leaves the period
     * timer stopped.
     */
    public boolean buffering;
    public boolean pendingResume;
    public boolean playing;
    /**
     * Becomes true only in stopPlayback and is never reset, so a stopped instance refuses new
     * starts.
     */
    public boolean disposed;
    /**
     * Cached grant: resumePlayback skips the focus request while it is true, and abandonAudioFocus
     * resets it.
     */
    public boolean hasAudioFocus;
    public boolean prepared;
    /**
     * Cleared by pausePlayback and set again by resumePlayback or a new start intent.
     */
    public boolean autoResume = true;
    public String title = "课堂收音机";
    /**
     * Last key built in updatePlaybackState; the notification is reposted only when that key
     * changes.
     */
    public String lastNotificationKey = "";

    /**
     * Starts with neither a count nor a duration limit; each start intent replaces it with one
     * built from the extras.
     */
    public PausableTimer period = new PausableTimer(0, 0L, ElapsedRealtimeClock.ELAPSED_REALTIME);
    /**
     * Posted to mainHandler on each start; any queued copy is removed first, so only one is
     * pending.
     */
    public final RadioProgressTask progressTask = new RadioProgressTask(3, this);

    @Override
    public final IBinder onBind(Intent intent) {
        // The service is used only through start intents; binding is not supported.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // The notification channel and the AudioFocusRequest exist only on API 26+; older releases
        // use the listener-based focus calls in resumePlayback and abandonAudioFocus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            ApiCompat.initCompat();
            manager.createNotificationChannel(ApiCompat.createChannel());
            focusRequest = ApiCompat.newFocusRequestBuilder()
                    .setAudioAttributes(audioAttributes)
                    .setOnAudioFocusChangeListener(focusListener, mainHandler)
                    .build();
        }

        session = new MediaSession(this, "ClassroomRadio");
        // Session callbacks are delivered on mainHandler, the same looper used for focus changes.
        session.setCallback(new RadioSessionCallback(this), mainHandler);
        session.setActive(true);

        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // From API 33 the receiver is registered through the compat helper; below that the plain
        // registerReceiver call is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ApiCompat.registerReceiverCompat(this, noisyReceiver, filter);
        } else {
            registerReceiver(noisyReceiver, filter);
        }
        receiverRegistered = true;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A non-start intent, including a null redelivery, that arrives when no player exists
        // tears the service down instead of leaving it idle.
        if (!Objects.equals(intent == null ? null : intent.getAction(), ACTION_START) && player == null) {
            stopPlayback(null, false);
            return Service.START_NOT_STICKY;
        }

        if (Objects.equals(intent == null ? null : intent.getAction(), ACTION_START)) {
            // disposed stays set after stopPlayback, so this instance can only stop itself.
            if (disposed) {
                stopSelf();
                return Service.START_NOT_STICKY;
            }
            startForeground(NOTIFICATION_ID, buildNotification());

            // A repeated start releases the previous player before building a new one.
            MediaPlayer old = player;
            if (old != null) {
                old.release();
            }
            player = null;

            String displayTitle = intent.getStringExtra(EXTRA_TITLE);
            title = displayTitle != null ? displayTitle : "课堂收音机";
            // Example: count 3 with durationMs 0 gives count mode, shown as done/3 passes; count 0
            // with 600000 gives duration mode, shown as elapsed/10 minutes.
            period = new PausableTimer(
                    intent.getIntExtra(EXTRA_COUNT, 0),
                    intent.getLongExtra(EXTRA_DURATION_MS, 0L),
                    ElapsedRealtimeClock.ELAPSED_REALTIME);
            // Reset so updatePlaybackState reports buffering and the notification shows the
            // preparing text until prepared is set again.
            prepared = false;
            buffering = false;
            playing = false;
            autoResume = true;

            // Any failure while creating or configuring the player, such as a missing or
            // unparseable source, ends the service with the playback error.
            try {
                MediaPlayer p = new MediaPlayer();
                player = p;
                p.setAudioAttributes(audioAttributes);
                p.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                String source = intent.getStringExtra(EXTRA_SOURCE);
                p.setDataSource(getApplicationContext(), Uri.parse(source));
                p.setOnPreparedListener(new RadioPreparedListener(this));
                p.setOnInfoListener(new RadioInfoListener(this));
                p.setOnCompletionListener(new RadioCompletionListener(this));
                p.setOnSeekCompleteListener(new RadioSeekListener(this));
                p.setOnErrorListener(new RadioErrorListener(this));
                // Preparation is asynchronous; nothing here starts playback.
                p.prepareAsync();
                // Removing before posting keeps a single progressTask queued across repeated
                // starts.
                mainHandler.removeCallbacks(progressTask);
                mainHandler.post(progressTask);
            } catch (Exception ex) {
                stopPlayback(ERROR_PLAYBACK, false);
            }
            return Service.START_NOT_STICKY;
        }

        // The hash only narrows the branch and the equals check decides, so a string with a
        // colliding hash cannot trigger the wrong action.
        String action = intent == null ? null : intent.getAction();
        if (action != null) {
            int hash = action.hashCode();
            if (hash != -934426579) {
                if (hash != 3540994) {
                    if (hash == 106440182 && action.equals(ACTION_PAUSE)) {
                        pausePlayback(true);
                        return Service.START_NOT_STICKY;
                    }
                } else if (action.equals(ACTION_STOP)) {
                    stopPlayback(null, false);
                    return Service.START_NOT_STICKY;
                }
            } else if (action.equals(ACTION_RESUME)) {
                resumePlayback();
                return Service.START_NOT_STICKY;
            }
        }

        // Unknown or null actions stop the service.
        stopPlayback(null, false);
        return Service.START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        // Ensures a service destroyed without a stop request still releases its player, focus and
        // foreground state.
        if (!disposed) {
            stopPlayback(null, false);
        }
        if (receiverRegistered) {
            unregisterReceiver(noisyReceiver);
        }
        // The session is released only here; stopPlayback merely deactivates it.
        session.release();
        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task ends playback and the service.
        stopPlayback(null, false);
        super.onTaskRemoved(rootIntent);
    }

    public final void resumePlayback() {
        // autoResume is set before the early returns, so a resume requested before preparation is
        // still recorded.
        autoResume = true;
        if (!prepared || disposed) {
            return;
        }

        // Once the count or duration limit is reached, resuming ends playback and finishes the
        // app's tasks instead.
        if (period.hasReachedLimit()) {
            stopPlayback(null, true);
            return;
        }

        // Focus is requested only when not already held: API 26+ uses the built AudioFocusRequest,
        // older releases the listener with STREAM_MUSIC and AUDIOFOCUS_GAIN.
        boolean granted = hasAudioFocus ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? audioManager.requestAudioFocus(focusRequest) : audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        hasAudioFocus = granted;
        if (granted) {
            try {
                MediaPlayer p = player;
                if (p != null) {
                    p.start();
                }
                // The timer runs only while buffering is false. Playback itself may still be
                // marked playing.
                playing = true;
                period.setRunning(!buffering);
                updatePlaybackState();
            } catch (Exception ex) {
                // A throwing start stops the service with the resume error.
                stopPlayback(ERROR_RESUME, false);
            }
        } else {
            // Denied focus is handled as a pause that also abandons focus.
            pausePlayback(true);
        }
    }

    public final void pausePlayback(boolean releaseFocus) {
        if (disposed) {
            return;
        }
        // Both flags are cleared on every pause that is not ignored; only resumePlayback or a new
        // start sets autoResume again.
        autoResume = false;
        pendingResume = false;
        period.setRunning(false);
        // MediaPlayer.pause is tried only after preparation, and its errors are swallowed so the
        // flags and session state still update.
        if (prepared) {
            try {
                MediaPlayer p = player;
                if (p != null) {
                    p.pause();
                }
            } catch (Throwable ignored) {
            }
        }
        playing = false;
        // With releaseFocus false the focus stays requested and hasAudioFocus keeps its value.
        if (releaseFocus) {
            abandonAudioFocus();
        }
        updatePlaybackState();
    }

    public final void stopPlayback(String error, boolean finishTaskAndHistory) {
        if (disposed) {
            return;
        }
        period.setRunning(false);
        // The snapshot is taken before teardown so position, completed count and elapsed time are
        // the last live values; the entries below override active, playing and preparing and add
        // error, which is null for a normal stop.
        Map current = snapshotState();
        Pair[] entries = {
                new Pair("active", false),
                new Pair("playing", false),
                new Pair("preparing", false),
                new Pair("error", error)
        };
        Map next = MapsKt.mapOf(entries);
        Map merged = new LinkedHashMap(current);
        merged.putAll(next);
        // Example: stopping after two completed passes leaves completed=2, active=false and
        // playing=false in lastState.
        lastState = merged;

        // disposed is set before the player is released, so the other control methods return early
        // from here on.
        disposed = true;
        playing = false;
        // A null token removes every message, including the queued progressTask.
        mainHandler.removeCallbacksAndMessages(null);
        MediaPlayer p = player;
        if (p != null) {
            p.release();
        }
        player = null;
        abandonAudioFocus();
        session.setActive(false);
        stopForeground(Service.STOP_FOREGROUND_REMOVE);
        if (instance == this) {
            instance = null;
        }
        stopSelf();
        // In this file only resumePlayback passes true, when the limit is reached; every app task
        // is then finished and removed from recents.
        if (finishTaskAndHistory) {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
                task.finishAndRemoveTask();
            }
        }
    }

    public final void updatePlaybackState() {
        if (disposed) {
            return;
        }
        int state;
        long position = 0L;
        // Reports buffering while preparing or while buffering is set. Otherwise it reports
        // playing or paused.
        if (prepared && !buffering) {
            state = playing ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED;
        } else {
            state = PlaybackState.STATE_BUFFERING;
        }

        PlaybackState.Builder builder = new PlaybackState.Builder()
                .setActions(PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE |
                        PlaybackState.ACTION_STOP | PlaybackState.ACTION_PLAY_PAUSE);
        // Position is read only after preparation; a throwing player reports 0.
        if (prepared) {
            try {
                MediaPlayer p = player;
                position = p == null ? 0L : p.getCurrentPosition();
            } catch (Throwable ex) {
                position = 0L;
            }
        }
        // Playback speed is 1 while playing and 0 otherwise.
        PlaybackState.Builder withPosition = builder.setState(state, position, playing ? 1f : 0f);
        session.setPlaybackState(withPosition.build());

        // The key changes at most once a minute from elapsed time, plus on any change of playing,
        // prepared or completed count, which limits notification rebuilds. Example: 125000 ms
        // elapsed gives minute 2 and a key like true:true:1:2.
        long minute = period.elapsedMillis() / 60000L;
        String key = playing + ":" + prepared + ":" + period.completedCount + ":" + minute;
        if (!key.equals(lastNotificationKey)) {
            lastNotificationKey = key;
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.notify(NOTIFICATION_ID, this.buildNotification());
        }
    }

    public final Notification buildNotification() {
        // Tapping the notification brings MainActivity forward, reusing an existing instance on
        // top instead of stacking a new one.
        Intent tapIntent = new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(
                this,
                0,
                tapIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? ApiCompat.newNotificationBuilder(this)
                : new Notification.Builder(this);

        String content;
        // A positive slot selects count mode, a positive limitMs selects duration mode, and
        // neither gives endless looping.
        if (period.slot > 0) {
            // 按遍模式：显示已完成遍数与总遍数。
            content = "已完成 " + period.completedCount + "/" + period.slot + " 遍";
        } else if (period.limitMs > 0) {
            // 按时长模式：以分钟显示已听时长与总时长。
            long elapsed = period.elapsedMillis();
            // Example: 754000 ms elapsed of a 1800000 ms limit shows 12/30 minutes; integer
            // division drops the partial minute.
            long limit = period.limitMs;
            long elapsedMinutes = elapsed / 60000L;
            long limitMinutes = limit / 60000L;
            content = new StringBuilder("已听 ").append(elapsedMinutes).append("/").append(limitMinutes).append(" 分钟").toString();
        } else {
            content = "无限循环";
        }
        // Until prepared, the text shows the preparing message; the notification is ongoing, so it
        // cannot be swiped away, while playing or preparing.
        Notification.Builder notificationBuilder = builder.setSmallIcon(android.R.drawable.ic_media_play).setContentTitle(title)
                .setContentText(prepared ? content : "正在准备收音机…")
                .setContentIntent(contentIntent)
                .setOnlyAlertOnce(true)
                .setOngoing(playing || !prepared)
                .setVisibility(Notification.VISIBILITY_PUBLIC);

        // The first button toggles between pause and resume by the playing flag; its request code
        // is the action's hashCode, so each variant keeps its own PendingIntent.
        int actionIcon = playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
        String actionTitle = playing ? "暂停" : "继续";
        String actionAction = playing ? ACTION_PAUSE : ACTION_RESUME;
        Intent actionIntentObj = new Intent(this, ClassroomRadioService.class)
                .setAction(actionAction);
        PendingIntent actionIntent = PendingIntent.getService(
                this,
                actionAction.hashCode(),
                actionIntentObj,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        Notification.Builder withAction = notificationBuilder.addAction(new Notification.Action.Builder(actionIcon, actionTitle, actionIntent).build());
        Intent stopIntentObj = new Intent(this, ClassroomRadioService.class).setAction(ACTION_STOP);
        PendingIntent stopIntent = PendingIntent.getService(
                this,
                STOP_REQUEST_CODE,
                stopIntentObj,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        Notification.Builder withStop = withAction.addAction(new Notification.Action.Builder(android.R.drawable.ic_menu_close_clear_cancel, "停止", stopIntent).build());
        // The compact view shows both buttons: index 0 pause or resume, index 1 stop.
        Notification.MediaStyle mediaStyle = new Notification.MediaStyle().setMediaSession(session.getSessionToken()).setShowActionsInCompactView(0, 1);
        return withStop.setStyle(mediaStyle).build();
    }

    public final void abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest request = focusRequest;
            if (request != null) {
                ApiCompat.abandonFocusRequest(audioManager, request);
            }
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
        // The flag is cleared even when no focus was held, so the next resume asks again.
        hasAudioFocus = false;
    }

    public final Map snapshotState() {
        int positionMs = 0;
        if (prepared) {
            try {
                MediaPlayer p = player;
                positionMs = p == null ? 0 : p.getCurrentPosition();
            } catch (Throwable ignored) {
                positionMs = 0;
            }
        }
        // preparing is the inverse of prepared; positionMs stays 0 until preparation or when
        // reading the position fails.
        Pair[] entries = {
                new Pair("active", !disposed),
                new Pair("preparing", !prepared),
                new Pair("playing", playing),
                new Pair("completed", period.completedCount),
                new Pair("elapsedMs", period.elapsedMillis()),
                new Pair("positionMs", positionMs)
        };
        return MapsKt.mapOf(entries);
    }
}
