/*
 * Orders File objects by modification time, newest first, for sorting the recordings list.
 */
package app.channel;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        File file = (File) left;
        File file2 = (File) right;
        Long rightModified = Long.valueOf(file2.lastModified());
        Long leftModified = Long.valueOf(file.lastModified());
        if (rightModified == leftModified) {
            return 0;
        }
        // Comparing right to left reverses the natural order. For example, with left modified at
        // 100 and right at 200 the result is positive, so the left file sorts after the right.
        return rightModified.compareTo(leftModified);
    }
}
