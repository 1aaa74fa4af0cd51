package util;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CollectionSupportKt {
    private CollectionSupportKt() {}

    /**
     * The key {@code index} gives for the item with the greatest {@code score} (the first on a tie),
     * or null for an empty list.
     */
    public static Integer selectIndex(List items, Function1 score, Function1 index) {
        Object best = null;
        Comparable bestScore = null;
        for (Object item : items) {
            Comparable value = (Comparable) score.invoke(item);
            if (best == null || value.compareTo(bestScore) > 0) {
                best = item;
                bestScore = value;
            }
        }
        return best == null ? null : (Integer) index.invoke(best);
    }
}
