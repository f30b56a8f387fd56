package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteShortCodecTest {

    /** Two bytes, low byte first, and back to the same short, the sign included. */
    @Test
    public void shortTravelsAsTwoLittleEndianBytes() {
        assertArrayEquals(new byte[]{0x34, 0x12}, ByteShortCodec.shortToBytes((short) 0x1234));
        assertEquals((short) 0x1234, ByteShortCodec.bytesToShort(new byte[]{0x34, 0x12}));
        assertEquals((short) -2, ByteShortCodec.bytesToShort(ByteShortCodec.shortToBytes((short) -2)));
    }
}
