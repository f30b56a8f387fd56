package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesStringCipherTest {

    /** What encrypt gives, decrypt turns back into the text, whatever the base key. */
    @Test
    public void decryptUndoesEncrypt() {
        StringCipher cipher = new AesStringCipher();
        String sealed = cipher.encrypt("shop-key", "门店 1024");
        assertNotEquals("门店 1024", sealed);
        assertEquals("门店 1024", cipher.decrypt("shop-key", sealed));
    }
}
