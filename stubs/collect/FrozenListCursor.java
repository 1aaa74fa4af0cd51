package collect;

/** Stand-in for Guava's internal empty list iterator. */
public final class FrozenListCursor {
}
