package collect;

import com.google.common.collect.ImmutableListMultimap;

import java.util.Map;

/**
 * Stand-in for Guava's ImmutableListMultimap.Builder: values by key, each key's values in a list
 * builder. Not the app's GestureAnalyzer.
 */
public class GestureAnalyzer {
    public Object entryMap;

    public GestureAnalyzer(int type, boolean unused) {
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
