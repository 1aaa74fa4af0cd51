package collect;

import java.util.LinkedHashMap;

/** Stand-in for Guava's internal CompactHashMap: an insertion-ordered map. */
public class CompactMap extends LinkedHashMap<Object, Object> {
    public static CompactMap create() {
        return new CompactMap();
    }
}
