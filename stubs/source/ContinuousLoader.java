package source;

/** Stand-in for Media3's SequenceableLoader. */
public interface ContinuousLoader {
}
