/*
 * Prints a 16 by 2 bitmap, left half black and right half white, and compares the bytes
 * GsCommandBuilder buffers with a raster command written out by hand.
 */
package printer;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsCommandBuilderTest {

    /** GS v 0 raster: header, width in bytes and height in dots (low byte first), 8 dots a byte, dark = 1. */
    @Test
    public void bitmapBecomesRasterCommand() {
        Bitmap bitmap = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 16; x++) {
                bitmap.setPixel(x, y, x < 8 ? Color.BLACK : Color.WHITE);
            }
        }
        GsCommandBuilder builder = new GsCommandBuilder();
        builder.printBitmap(bitmap, 16);

        byte[] sent = new byte[builder.buffer.size()];
        for (int i = 0; i < sent.length; i++) {
            sent[i] = builder.buffer.get(i);
        }
        // After mode 0, 16 dots give a width of 2 bytes (2, 0) and the height is 2 rows (2, 0);
        // each row is 0xFF for its eight black dots, then 0 for the white ones.
        assertArrayEquals(new byte[]{29, 118, 48, 0, 2, 0, 2, 0, (byte) 0xFF, 0, (byte) 0xFF, 0}, sent);
    }
}
