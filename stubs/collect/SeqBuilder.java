package collect;

/** Stand-in for Guava's ImmutableCollection.Builder. */
public abstract class SeqBuilder {
    public abstract SeqBuilder add(Object element);
}
