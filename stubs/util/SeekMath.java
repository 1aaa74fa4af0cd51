package util;

import android.os.Build;

/** Stand-in for Media3's Util (the static helpers the media fragments call). */
public final class SeekMath {
    public static final String deviceDescription = Build.DEVICE + ", " + Build.MODEL + ", " + Build.VERSION.SDK_INT;

    /**
     * Index of the last element below value, or of the first element equal to value when
     * inclusive; 0 when every element is above value. The array is sorted ascending.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive) {
        // low ends as the number of elements below value.
        int low = 0;
        int high = array.length;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (array[mid] < value) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        if (inclusive && low < array.length && array[low] == value) {
            return low;
        }
        return Math.max(0, low - 1);
    }

    /** value limited to min..max; min wins when min > max. */
    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
