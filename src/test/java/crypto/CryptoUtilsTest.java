/*
 * Encrypts a text longer than one RSA block with a fresh 1024-bit public key, then decrypts it
 * block by block with the private key. This shows that CryptoUtils.encrypt splits the input and
 * joins the encrypted blocks in order.
 */
package crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.Test;

public class CryptoUtilsTest {

    @Test
    public void longDataIsEncryptedBlockByBlockWithThePublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        StringBuilder text = new StringBuilder();
        // Each repeat adds 51 ASCII characters, so the loop stops at 306 bytes.
        while (text.length() < 300) {
            text.append("{\"loginMobile\":\"13800000000\",\"verifyCode\":\"123456\"}");
        }
        byte[] data = text.toString().getBytes(StandardCharsets.UTF_8);

        byte[] encrypted = CryptoUtils.encrypt(data, keys.getPublic().getEncoded());

        // 117 plain bytes per 128-byte block (1024-bit key, PKCS#1 v1.5)
        assertEquals((data.length + 116) / 117 * 128, encrypted.length);
        // Decryption walks the output in 128-byte steps. For 306 input bytes the expected length
        // is (306 + 116) / 117 * 128 = 3 * 128 = 384, with the last block holding the remaining 72
        // bytes.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int i = 0; i < encrypted.length; i += 128) {
            plain.write(cipher.doFinal(encrypted, i, 128));
        }
        assertArrayEquals(data, plain.toByteArray());
    }
}
