package audio;

import listeners.ListenerHolder;

/** Stand-in for Media3's DefaultAudioSink: its current output callback and its listener. */
public final class AudioSink {
    public Object activeCallback;
    public ListenerHolder listener;
}
