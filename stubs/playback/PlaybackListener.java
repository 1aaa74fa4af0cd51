package playback;

/** Stand-in for a Media3 player listener (type only). */
public interface PlaybackListener {
}
