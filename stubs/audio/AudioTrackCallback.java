package audio;

/** Stand-in for the audio sink's audio-output callback in Media3's DefaultAudioSink. */
public final class AudioTrackCallback {
    public final AudioSink sink;

    public AudioTrackCallback(AudioSink sink) {
        this.sink = sink;
    }
}
