/*
 * Converts between a short and two bytes in little-endian order, low byte first.
 */
package app.codec;

public class ByteShortCodec {
    /**
     * 将字节转换为short，长度2位
     */
    public static short bytesToShort(byte[] bytes) {
        // Reads only bytes[0] and bytes[1]; for example {0x34, 0x12} gives 0x1234.
        return (short) ((short) (0xff & bytes[0]) | (short) ((0xff & bytes[1]) << 8));
    }

    /**
     * 将short转换成字节，长度2位
     */
    public static byte[] shortToBytes(short s) {
        byte[] buf = new byte[2];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (new Integer(s & 0xff)).byteValue();
            s = (short) (s >> 8);
        }
        return buf;
    }
}
