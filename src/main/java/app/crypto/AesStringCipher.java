/*
 * Implements StringCipher with an API-level switch. On Android API 24 and above, the base argument
 * is ignored and strings are only Base64-encoded with default flags. Below 24, an AES key is
 * derived from the bytes of base through a seeded SHA1PRNG, and the ciphertext is written as hex.
 * The two paths produce different formats, so a value must be decrypted on the same side of that
 * API boundary it was encrypted on. Checked crypto exceptions are printed and yield empty byte
 * arrays, which decrypt turns into an empty string.
 */
package app.crypto;

import android.os.Build;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesStringCipher implements StringCipher {

    private byte[] aesEncrypt(byte[] secretKey, byte[] rawData) {
        SecretKeySpec kuaiSec = new SecretKeySpec(secretKey, "AES");
        byte[] result = new byte[0];
        try {
            // The "AES" transformation names no mode or padding, so both are the provider's
            // defaults; aesDecrypt uses the same string, which round trips need.
            Cipher cipher = Cipher.getInstance("AES");
            // 用密钥初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, kuaiSec);
            // 加密
            result = cipher.doFinal(rawData);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return result;
    }

    private byte[] aesDecrypt(byte[] secretKey, byte[] rawData) {
        SecretKeySpec kuaiSec = new SecretKeySpec(secretKey, "AES");
        byte[] result = new byte[0];
        try {
            // On any caught exception the empty array is returned, so decrypt yields "" instead of
            // throwing.
            Cipher cipher = Cipher.getInstance("AES");
            // 用密钥初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, kuaiSec);
            // 解密
            result = cipher.doFinal(rawData);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据key生成AES密钥
     */
    private byte[] generateAesKey(byte[] seed) {
        byte[] aesKey = new byte[0];
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            // SHA1PRNG 强随机种子算法
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
            // decrypt only recovers the text when this yields the same key for the same base as
            // during encrypt, which rests on the seed being set here before any output is drawn.
            random.setSeed(seed);
            // A 128-bit size makes getEncoded return a 16-byte key.
            keyGen.init(128, random);
            SecretKey original_key = keyGen.generateKey();
            aesKey = original_key.getEncoded();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return aesKey;
    }

    /**
     * Only the first 16 characters are ever indexed, because appendHexByte masks each index to 0
     * to 15.
     */
    public static final String HEX_DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";


    /**
     * 字符串转二进制数据
     */
    private byte[] hexToBytes(String strHex) {
        int m = 0, n = 0;
        // An odd-length string drops its last character. Each pair is parsed in base 16, e.g. "FF"
        // gives 255, which byteValue turns into -1. A non-hex pair throws NumberFormatException.
        int byteLen = strHex.length() / 2;
        byte[] ret = new byte[byteLen];
        for (int i = 0; i < byteLen; i++) {
            m = i * 2;
            n = m + 2;
            ret[i] = Integer.valueOf(strHex.substring(m, n), 16).byteValue();
        }
        return ret;
    }

    /**
     * 二进制数据转字符串
     */
    private String bytesToHex(byte[] bVal) {
        // A null array encodes as an empty string.
        if (bVal == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(bVal.length * 2);
        for (byte b : bVal) {
            appendHexByte(sb, b);
        }
        return sb.toString();
    }

    private void appendHexByte(StringBuffer sb, byte b) {
        // The right shift keeps the sign, so the mask is needed: for b = -1 (0xFF), b >> 4 is -1
        // and & 0x0f gives 15, so 'F' is appended twice.
        sb.append(HEX_DIGITS.charAt((b >> 4) & 0x0f)).append(HEX_DIGITS.charAt(b & 0x0f));
    }

    @Override
    public String decrypt(String base, String str) {
        // From API 24 the base key is unused and str is read as Base64; below it, str must be the
        // hex that encrypt writes.
        if (Build.VERSION.SDK_INT >= 24) {
            return new String(Base64.decode(str, Base64.DEFAULT));
        } else {
            byte[] code = aesDecrypt(generateAesKey(base.getBytes()), hexToBytes(str));
            // Bytes become text with the platform default charset, matching getBytes in encrypt.
            return new String(code);
        }
    }

    @Override
    public String encrypt(String base, String str) {
        if (Build.VERSION.SDK_INT >= 24) {
            return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        } else {
            // The plaintext is taken in the default charset, and each ciphertext byte becomes two
            // hex characters.
            byte[] encryptResult = aesEncrypt(generateAesKey(base.getBytes()), str.getBytes());
            return bytesToHex(encryptResult);
        }
    }
}
