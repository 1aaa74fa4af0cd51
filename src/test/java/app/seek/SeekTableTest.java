package app.seek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import androidx.media3.extractor.SeekPoint;

@RunWith(RobolectricTestRunner.class)
public class SeekTableTest {
  // Data starts at 1000 with a 100-byte Xing frame, 25600 data bytes, 10 s; entry i is 2*i, but
  // entries 12 and 13 are both 24.
  private static SeekTable table() {
    long[] toc = new long[100];
    for (int i = 0; i < 100; i++) {
      toc[i] = 2 * i;
    }
    toc[13] = 24;
    return new SeekTable(1000, 100, 10_000_000, 128000, 25600, toc);
  }

  private static void assertPoint(long timeUs, long position, SeekPoint point) {
    assertEquals(timeUs, point.timeUs);
    assertEquals(position, point.position);
  }

  @Test
  public void mapsPositionsAndTimesThroughTheTable() {
    SeekTable table = table();
    SeekPoint point = table.getSeekPoints(2_560_000).first;
    assertPoint(2_560_000, 6120, point);
    assertEquals(2_560_000, table.getTimeUs(point.position));
    // The last entry interpolates towards 256.
    assertEquals(9_955_172, table.getTimeUs(1000 + 23000));
  }

  @Test
  public void edgesAndUnseekableTable() {
    SeekTable table = table();
    // Equal entries: the first of them is the floor, so the time snaps to its percent.
    assertEquals(1_200_000, table.getTimeUs(1000 + 2400));
    // Inside the Xing frame.
    assertEquals(0, table.getTimeUs(1050));
    // Times are clamped to 0..duration, positions to the Xing frame end..last byte.
    assertPoint(0, 1100, table.getSeekPoints(-5).first);
    assertPoint(10_000_000, 26599, table.getSeekPoints(20_000_000).second);

    SeekTable none = new SeekTable(1000, 100, 10_000_000, 128000, -1, null);
    assertFalse(none.isSeekable());
    assertEquals(0, none.getTimeUs(5000));
    assertPoint(0, 1100, none.getSeekPoints(5_000_000).first);
    assertEquals(-1, none.getEndPosition());
  }
}
