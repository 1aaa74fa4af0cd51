package media;

/** Stand-in for Media3's ParsableByteArray. */
public class SampleData {
}
