/*
 * Turns a bitmap into a one-bit-per-pixel printer raster and converts bytes to and from hex text.
 * toPrintBytes sets each pixel to black or white, packs the rows into bytes and puts a formatted
 * header in front. toPrintHex hex-encodes that result through bytesToHex, and hexToBytes with
 * hexToByte reads such text back into bytes.
 */
package device;

import android.graphics.Bitmap;

import java.nio.IntBuffer;

public class BitmapPrintEncoder {

    public static byte[] toPrintBytes(String printName, String key, Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int h0 = 0;

        // Bytes per packed row, rounded up: a width of 10 pixels needs (10+7)/8 = 2 bytes.
        int _w = (w + 7) / 8;

        // 像素数组
        int[] vPix = new int[w * h];

        // 将bitmap拷贝到像素数组中
        bmp.copyPixelsToBuffer(IntBuffer.wrap(vPix));

        int max = 128;
        // At most 128 rows are encoded, so anything below row 128 of a taller bitmap is left out
        // of the output.
        int h_ = h - h0 > max ? max : h - h0;

        byte[] imgBytes = new byte[_w * h_];
        for (int i = h0; i < h0 + h_; i++) {
            for (int j = 0; j < w; j++) {
                int color = vPix[i * w + j];
                int red = ((color & 0x00FF0000) >> 16);
                int green = ((color & 0x0000FF00) >> 8);
                int blue = (color & 0x000000FF);
                // Weighted gray with rounding: 0x808080 gives (3840+7552+1408+50)/100 = 128, which
                // is not below 128, so that pixel stays white.
                int gray = (red * 30 + green * 59 + blue * 11 + 50) / 100;
                // A dark pixel sets its bit, filling each byte from the most significant bit.
                // Column 9 goes into byte 1 of its row with mask 0x80>>1 = 0x40.
                if (gray < 128) imgBytes[(i - h0) * _w + j / 8] |= 0x80 >> ((j % 8));

            }
        }

        String header = String.format("", "", _w, h_, printName, key);
        byte[] data = new byte[header.getBytes().length + imgBytes.length];

        System.arraycopy(header.getBytes(), 0, data, 0, header.getBytes().length);
        System.arraycopy(imgBytes, 0, data, header.getBytes().length, imgBytes.length);

        return data;
    }

    public static String toPrintHex(String printName, String key, Bitmap bmp) {
        return bytesToHex(toPrintBytes(printName, key, bmp));
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Negative bytes are mapped back into 0–255, so -1 becomes "ff". Values under 16 get a
            // leading zero, so each byte always yields exactly two digits.
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }

    //将字符串转换为byte数组
    public static byte[] hexToBytes(String value) {
        int n = value.length();
        if (n % 2 == 1) {
            ++n;
            value = "" + value;
        }
        byte[] ret = new byte[n / 2];

        int k = 0;

        for (int i = 0; i < n; i = i + 2) {
            ret[k++] = hexToByte(value.substring(i, i + 2));

        }
        return ret;
    }

    //将字符串转换为byte
    public static byte hexToByte(String value) {
        // Parses the digits in base 16 and then narrows the result, so "ff" gives 255, which the
        // cast turns into -1.
        return (byte) Integer.parseInt(value, 16);//以16进制读取 value 的值并解析
    }

}
