/*
 * Event raised by a sink's callback that acts only when that callback is the sink's active one and
 * the sink has a listener; it then sets the renderer's reportPending flag and posts an EventTask
 * carrying frameId to the dispatcher's handler, skipping the post when that handler is null.
 */
package flutter.engine;

import android.os.Handler;

import audio.AudioRenderer;
import audio.AudioSink;
import audio.AudioTrackCallback;
import audio.EventTask;

import media.ListenerEvent;

import dispatch.EventDispatcher;

import listeners.ListenerHolder;

/**
 * Event that, when raised by the sink's current callback, marks the renderer and posts the stored
 * value to the renderer's event dispatcher.
 */
public final class FrameIdListener implements ListenerEvent {
  public final long frameId;

  public FrameIdListener(long frameId) {
    this.frameId = frameId;
  }

  @Override
  public void invoke(Object event) {
    AudioTrackCallback callback = (AudioTrackCallback) event;
    AudioSink sink = callback.sink;
    // Events from a callback that is no longer the sink's active one are ignored.
    if (callback.equals(sink.activeCallback)) {
      ListenerHolder listener = sink.listener;
      if (listener != null) {
        AudioRenderer renderer = (AudioRenderer) listener.target;
        renderer.reportPending = true;
        EventDispatcher dispatcher = renderer.eventDispatcher;
        Handler renderingHandler = dispatcher.handler;
        if (renderingHandler != null) {
          renderingHandler.post(
              new EventTask(dispatcher, frameId));
        }
      }
    }
  }
}
