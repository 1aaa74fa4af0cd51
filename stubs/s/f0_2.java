package s;

/** Stand-in for Media3's Subtitle. */
public interface f0_2 {
}
