package hls;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache of encryption keys by URI that keeps at most four entries, dropping the eldest first.
 */
public final class KeyCacheMap extends LinkedHashMap<Object, Object> {
    private static final int MAX_SIZE = 4;

    public KeyCacheMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > MAX_SIZE;
    }
}
