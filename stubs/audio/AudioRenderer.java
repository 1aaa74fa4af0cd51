package audio;

import dispatch.EventDispatcher;

/** Stand-in for Media3's MediaCodecAudioRenderer: the fields the sink's events touch. */
public final class AudioRenderer {
    public boolean reportPending;
    public EventDispatcher eventDispatcher;
}
