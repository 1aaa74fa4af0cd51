package player;

/** Stand-in for Media3's FlagSet (type only). */
public class ReleaseFlags {
}
