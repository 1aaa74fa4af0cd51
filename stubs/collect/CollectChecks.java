package collect;

/** Stand-in for Guava's internal CollectPreconditions. */
public final class CollectChecks {
    /**
     * Only the message texts differ from Guava's; the exception types match.
     */
    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("entry without a key, value " + value);
        } else if (value == null) {
            throw new NullPointerException("entry without a value, key " + key);
        }
    }

    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " is negative: " + value);
        }
        return value;
    }
}
