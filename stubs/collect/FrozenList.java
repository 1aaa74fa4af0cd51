package collect;

/** Stand-in for Guava's ImmutableList, for its shared empty iterator. */
public final class FrozenList {
    public static final FrozenListCursor EMPTY_CURSOR = new FrozenListCursor();
}
