/*
 * Reads the bit layout of doubles to test whether a value is a whole number or a power of two and
 * to compute its base-2 logarithm rounded up. getSignificand supplies the significand with its
 * leading bit, which isMathInteger and isPowerOfTwo test. ceilingLog2 combines Math.getExponent
 * with isPowerOfTwo to get its result.
 */
package app.numeric;

import java.math.RoundingMode;

import com.google.common.base.Preconditions;

public abstract class DoubleBits {
    public static final int ZERO;

    static {
        ZERO = 0;
        Math.log(2.0);
    }

    public static boolean isMathInteger(double x) {
        // 52 minus the trailing zeros is how many fraction bits the value needs, and it is whole
        // when the exponent covers them: 6.0 = 1.5×2^2 sets bits 52 and 51, so 1 ≤ 2 holds, while
        // 2.5 = 1.25×2^1 sets bits 52 and 50, so 2 > 1 fails.
        return Double.isFinite(x) && (x == 0.0d || 52 - Long.numberOfTrailingZeros(getSignificand(x)) <= Math.getExponent(x));
    }

    public static boolean isPowerOfTwo(double x) {
        if (x <= 0.0d || !Double.isFinite(x)) {
            return false;
        }
        long lg = getSignificand(x);
        // Exactly one set bit means a power of two; 3.0 sets bits 52 and 51, so lg & (lg − 1) is
        // nonzero and the result is false.
        if ((lg & (lg - 1)) == 0) {
            return true;
        }
        return false;
    }

    public static int ceilingLog2(double x) {
        RoundingMode mode = RoundingMode.CEILING;
        // Zero, negative values, NaN and infinities throw IllegalArgumentException.
        Preconditions.checkArgument(x > 0.0d && Double.isFinite(x), "x must be positive and finite");
        boolean increment = false;
        int exponent = Math.getExponent(x);
        if (exponent < Double.MIN_EXPONENT) {
            // Subnormal value: scale by 2^52 to normalize it first.
            return ceilingLog2(x * 4.503599627370496E15d) - 52;
        }
        switch (mode) {
            case UNNECESSARY:
                checkRoundingUnnecessary(isPowerOfTwo(x));
                break;
            case FLOOR:
                break;
            case CEILING:
                // Because mode is fixed at CEILING, only this branch runs: the exponent goes up by
                // one unless x is an exact power of two, so 5.0 (exponent 2) gives 3, 4.0 gives 2
                // and 0.75 gives 0.
                increment = !isPowerOfTwo(x);
                break;
            case DOWN:
                if (exponent < 0) {
                    increment = true;
                }
                increment &= !isPowerOfTwo(x);
                break;
            case UP:
                if (exponent >= 0) {
                    increment = true;
                }
                increment &= !isPowerOfTwo(x);
                break;
            case HALF_EVEN:
            case HALF_UP:
            case HALF_DOWN:
                {
                    // Significand scaled into [1, 2); round up when it exceeds sqrt(2).
                    double xSignificand = Double.longBitsToDouble((Double.doubleToRawLongBits(x) & 4503599627370495L) | 4607182418800017408L);
                    if (xSignificand * xSignificand > 2.0d) {
                        increment = true;
                    }
                    break;
                }
            default:
                throw new AssertionError();
        }
        return increment ? exponent + 1 : exponent;
    }

    /** The significand with its implicit leading bit; x must be finite. */
    private static long getSignificand(double x) {
        long bits = Double.doubleToRawLongBits(x) & 0x000FFFFFFFFFFFFFL;
        // Subnormals and zero report exponent −1023 and have no implicit bit, so their raw bits
        // shift left one place instead, keeping significand × 2^(exponent − 52) equal to x.
        return Math.getExponent(x) == -1023 ? bits << 1 : bits | (1L << 52);
    }

    private static void checkRoundingUnnecessary(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }
}
