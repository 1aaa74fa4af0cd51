package collect;

import com.google.common.collect.ImmutableList;

/** Stand-in for Guava's ImmutableList.Builder, handing on to the served one. */
public class FrozenListBuilder extends SeqBuilder {
    private final ImmutableList.Builder<Object> builder;

    public FrozenListBuilder(int expectedSize) {
        builder = ImmutableList.builderWithExpectedSize(expectedSize);
    }

    @Override
    public FrozenListBuilder add(Object element) {
        builder.add(element);
        return this;
    }

    public ImmutableList<Object> build() {
        return builder.build();
    }
}
