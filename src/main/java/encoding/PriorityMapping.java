package encoding;

import transport.Priority;

/**
 * Maps the priority values stored with a transport context back to priorities.
 */
public final class PriorityMapping {
    private PriorityMapping() {
    }

    /**
     * Values are the priorities' positions: 0 DEFAULT, 1 VERY_LOW, 2 HIGHEST; any other value is
     * rejected.
     */
    public static Priority fromValue(int value) {
        Priority[] priorities = Priority.values();
        if (value < 0 || value >= priorities.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priorities[value];
    }
}
