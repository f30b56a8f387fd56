/*
 * Pixels flow from toPixelArray through an optional resample to packBits, which yields one 0 or 1
 * byte per dot. compressRaster then packs those row-major dots eight to a byte for the printer.
 */
package printer;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 位图转打印机光栅数据：取像素、缩放、二值化（每点一字节，1 为黑），再按行每 8 点压成一字节（高位在左）
 */
public class BitmapHelper {

    /**
     * 像素按 [行][列] 排列
     */
    public static int[][] toPixelArray(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[][] pixels = new int[h][w];
        for (int y = 0; y < h; y++) {
            // Reads one row per call, with stride w, straight into that row's own array, which
            // gives the [row][column] layout.
            bitmap.getPixels(pixels[y], 0, w, 0, y, w, 1);
        }
        return pixels;
    }

    /**
     * 最近邻缩放到 width x height
     */
    public static int[][] resample(int[][] pixels, int width, int height) {
        int srcH = pixels.length;
        int srcW = srcH == 0 ? 0 : pixels[0].length;
        int[][] out = new int[height][width];
        for (int y = 0; y < height; y++) {
            // Nearest neighbour by integer division, always rounding down. For example, shrinking
            // 100 rows to 50 takes source row 6 for output row 3.
            int[] row = pixels[y * srcH / height];
            for (int x = 0; x < width; x++) {
                out[y][x] = row[x * srcW / width];
            }
        }
        return out;
    }

    /**
     * 每点一字节：不透明且灰度低于 128 的点为 1（打印），其余为 0
     */
    public static byte[] packBits(int[][] pixels) {
        int h = pixels.length;
        int w = h == 0 ? 0 : pixels[0].length;
        byte[] data = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = pixels[y][x];
                // Weighted luma with weights in thousandths. Pure red (255,0,0) gives 76, so an
                // opaque red dot prints, while a dot with alpha below 128 stays 0 whatever its
                // colour.
                int gray = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                data[y * w + x] = (byte) (Color.alpha(c) >= 128 && gray < 128 ? 1 : 0);
            }
        }
        return data;
    }

    /**
     * 每 8 个点压成一字节，第一个点在最高位；点数需为 8 的倍数
     */
    public static byte[] compressRaster(byte[] data) {
        // Only whole groups of 8 are packed. For example, 20 dots give 2 bytes and the last 4 dots
        // are dropped, so each row's width should be a multiple of 8 to keep rows aligned.
        byte[] out = new byte[data.length / 8];
        for (int i = 0; i < out.length; i++) {
            int b = 0;
            for (int j = 0; j < 8; j++) {
                // Earlier dots are shifted left, so dots 1,0,0,0,0,0,0,1 give 0x81. The byte cast
                // makes values above 127 negative but keeps the bits.
                b = (b << 1) | (data[i * 8 + j] & 1);
            }
            out[i] = (byte) b;
        }
        return out;
    }
}
