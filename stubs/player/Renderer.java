package player;

/** Stand-in for Media3's Renderer: only its own media clock is asked for (null when it has none). */
public interface Renderer {
    MediaClock getMediaClock();
}
