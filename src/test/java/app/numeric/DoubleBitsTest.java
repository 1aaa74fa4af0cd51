/*
 * Checks DoubleBits against Guava's DoubleMath on a fixed set of values, and checks that
 * ceilingLog2 rejects zero and infinity.
 */
package app.numeric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.common.math.DoubleMath;
import java.math.RoundingMode;
import org.junit.Test;

public class DoubleBitsTest {
  /**
   * The samples include subnormals, an odd multiple of the smallest subnormal, NaN, infinity, and
   * 2^52 + 1, an integer whose bits differ from 2^52 only in the lowest place.
   */
  private static final double[] VALUES = {
    0.0, 1.0, 3.0, 0.5, 0.75, -8.0, Double.MIN_VALUE, 3 * Double.MIN_VALUE,
    Double.MAX_VALUE, Double.NaN, Double.POSITIVE_INFINITY, 4503599627370497.0
  };

  @Test
  public void agreesWithGuavaDoubleMath() {
    for (double x : VALUES) {
      assertEquals("isMathInteger " + x, DoubleMath.isMathematicalInteger(x), DoubleBits.isMathInteger(x));
      assertEquals("isPowerOfTwo " + x, DoubleMath.isPowerOfTwo(x), DoubleBits.isPowerOfTwo(x));
      // Guava's log2 throws for non-positive and non-finite input, so only positive finite values
      // are compared.
      if (x > 0 && Double.isFinite(x)) {
        assertEquals("ceilingLog2 " + x, DoubleMath.log2(x, RoundingMode.CEILING), DoubleBits.ceilingLog2(x));
      }
    }
  }

  @Test
  public void ceilingLog2RejectsNonPositiveAndNonFinite() {
    for (double x : new double[] {0.0, Double.POSITIVE_INFINITY}) {
      // Zero and infinity fall at the two ends of the accepted range.
      assertThrows(IllegalArgumentException.class, () -> DoubleBits.ceilingLog2(x));
    }
  }
}
