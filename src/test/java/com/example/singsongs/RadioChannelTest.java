/*
 * Exercises the classroom radio end to end. The test starts it through the
 * singsongs/classroom_radio channel and builds ClassroomRadioService from the intent MainActivity
 * sent. It then reads the channel's status map and the posted notification while Robolectric's
 * main looper is advanced to simulate playback time. ShadowMediaPlayer plays a registered fake
 * source whose length decides when each loop completes. The static ClassroomRadioService.instance
 * marks a running service, so a test must not leave it set.
 */
package com.example.singsongs;

import static android.os.Looper.getMainLooper;
import static com.example.singsongs.DartSide.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import java.time.Duration;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RadioChannelTest {
  private static final String RADIO = "singsongs/classroom_radio";
  private static final String SOURCE = "https://radio.example/lesson.mp3";
  private MainActivity app;
  private ClassroomRadioService service;

  /** Starts the radio through the channel and runs the service on the intent it was sent. */
  private ClassroomRadioService start(int mediaMs, int count, long durationMs) {
    Context context = org.robolectric.RuntimeEnvironment.getApplication();
    // The shadow player must know SOURCE before the service prepares it. mediaMs is its length,
    // and 0 is the shadow's preparation delay.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(SOURCE)),
        new ShadowMediaPlayer.MediaInfo(mediaMs, 0));
    app = DartSide.launch();
    DartSide reply = call(app, RADIO, "start",
        Map.of("source", SOURCE, "title", "第三课", "count", count, "durationMs", durationMs));
    assertTrue(reply.done && reply.code == null);
    Intent intent = shadowOf(app).getNextStartedService();
    // Robolectric records started services without running them, so the service is created and
    // given one start command by hand with the intent MainActivity sent.
    service = Robolectric.buildService(ClassroomRadioService.class, intent).create().startCommand(0, 1).get();
    // Runs the queued preparation and start callbacks so playback is under way before the test
    // checks it.
    shadowOf(getMainLooper()).idle();
    return service;
  }

  private Map<?, ?> status() {
    return (Map<?, ?>) call(app, RADIO, "status", null).value;
  }

  private Notification notification() {
    return shadowOf(service.getSystemService(NotificationManager.class)).getNotification(4107);
  }

  private String notificationText() {
    return notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
  }

  private String toggleAction() {
    return notification().actions[0].title.toString();
  }

  @After
  public void stopLeftover() {
    if (ClassroomRadioService.instance != null) {
      // Stops a radio that a failed test left running, so the static instance cannot leak into the
      // next test.
      ClassroomRadioService.instance.stopPlayback(null, false);
    }
  }

  @Test
  public void startPlaysPublishesStateAndNotification() {
    // A count and duration of 0 mean no limit, shown as the endless-loop text.
    start(600_000, 0, 0);
    Map<?, ?> state = status();
    assertEquals(true, state.get("active"));
    assertEquals(false, state.get("preparing"));
    assertEquals(true, state.get("playing"));
    assertEquals(0, state.get("completed"));
    assertEquals("无限循环", notificationText());
    assertEquals("第三课", notification().extras.getString(Notification.EXTRA_TITLE));
    // The foreground notification posted at start still has the preparing text; only the later
    // update replaced it.
    assertEquals("正在准备收音机…",
        shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertTrue((Long) status().get("elapsedMs") >= 3000);
    assertTrue((Integer) status().get("positionMs") >= 3000);
  }

  @Test
  public void pauseResumeAndStop() {
    start(600_000, 0, 0);
    call(app, RADIO, "pause", null);
    assertEquals(false, status().get("playing"));
    assertFalse(shadowOf(service.player).isReallyPlaying());
    assertEquals("继续", toggleAction());
    call(app, RADIO, "resume", null);
    assertEquals(true, status().get("playing"));
    assertEquals("暂停", toggleAction());
    assertTrue(call(app, RADIO, "stop", null).done);
    assertNull(ClassroomRadioService.instance);
    assertTrue(shadowOf(service).isStoppedBySelf());
    assertEquals(false, status().get("active"));
    assertEquals(false, status().get("playing"));
  }

  @Test
  public void countAndDurationLimitsStopPlayback() {
    // The media lasts 1 s and the count is 2. At 1.5 s one loop is done and playback continues; by
    // 3.5 s the second loop completes and the service stops itself.
    start(1_000, 2, 0);
    assertEquals("已完成 0/2 遍", notificationText());
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1_500));
    assertEquals(1, status().get("completed"));
    assertEquals(true, status().get("playing"));
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertNull(ClassroomRadioService.instance);
    assertEquals(2, status().get("completed"));
    assertEquals(false, status().get("active"));

    // With a 60 s limit, the text at 30 s shows 0 of 1 minutes, because 30000 / 60000 counts as 0
    // whole minutes. Once past 60 s, playback stops.
    start(600_000, 0, 60_000);
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
    assertEquals("已听 0/1 分钟", notificationText());
    assertEquals(true, status().get("active"));
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
    assertNull(ClassroomRadioService.instance);
    assertTrue((Long) status().get("elapsedMs") >= 60_000);
  }

  @Test
  public void playerErrorStopsAndUnknownMethodIsNotImplemented() {
    start(600_000, 0, 0);
    // A player error ends playback, clears instance and leaves a user-facing message under error
    // in status.
    shadowOf(service.player).invokeErrorListener(1, 0);
    assertNull(ClassroomRadioService.instance);
    assertEquals(false, status().get("active"));
    assertEquals("音频播放失败，请检查文件或网络后重试", status().get("error"));
    // An unhandled method such as rewind answers notImplemented.
    assertTrue(call(app, RADIO, "rewind", null).notImplemented);
  }

  @Test
  public void focusLossAndUnpluggedHeadphonesPause() {
    start(600_000, 0, 0);
    AudioManager audio = service.getSystemService(AudioManager.class);
    AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
    // Transient loss pauses and a later gain resumes. Permanent loss pauses, abandons the focus
    // request and ignores later gains, so only an explicit resume restarts playback.
    focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
    assertEquals(false, status().get("playing"));
    focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
    assertEquals(true, status().get("playing"));
    focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
    assertEquals(false, status().get("playing"));
    assertEquals(service.focusRequest, shadowOf(audio).getLastAbandonedAudioFocusRequest());
    focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
    assertEquals(false, status().get("playing"));

    call(app, RADIO, "resume", null);
    assertEquals(true, status().get("playing"));
    // Unplugged headphones arrive as the becoming-noisy broadcast, which takes effect once the
    // looper runs.
    service.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    shadowOf(getMainLooper()).idle();
    assertEquals(false, status().get("playing"));
  }
}
