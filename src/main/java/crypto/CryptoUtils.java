package crypto;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the server's public key (X.509 bytes), PKCS#1 v1.5 padding. Data longer
 * than one block is encrypted block by block (key size / 8 - 11 bytes each) and the cipher
 * blocks are joined.
 */
public class CryptoUtils {

    public static byte[] encryptByPublicKey(byte[] data, byte[] publicKey) throws Exception {
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        int block = key.getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }

    public static byte[] encrypt(byte[] data, byte[] publicKey) throws Exception {
        return encryptByPublicKey(data, publicKey);
    }
}
