package player;

/** Stand-in for Media3's ExoPlayerImplInternal, the media clock's parameters listener (type only). */
public interface InternalPlayer {}
