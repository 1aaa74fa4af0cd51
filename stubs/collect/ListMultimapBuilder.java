package collect;

import com.google.common.collect.ImmutableListMultimap;

import java.util.Map;

/**
 * Stand-in for Guava's ImmutableListMultimap.Builder: values by key, each key's values in a list
 * builder.
 */
public class ListMultimapBuilder {
    public Object entryMap;

    public ListMultimapBuilder(int type, boolean unused) {
    }

    public ImmutableListMultimap<Object, Object> build() {
        ImmutableListMultimap.Builder<Object, Object> builder = ImmutableListMultimap.builder();
        if (entryMap != null) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) entryMap).entrySet()) {
                builder.putAll(entry.getKey(), ((FrozenListBuilder) entry.getValue()).build());
            }
        }
        return builder.build();
    }
}
