/*
 * Contract for reversible string encoding, where base may serve as key material.
 */
package app.crypto;

public interface StringCipher {

    /**
     * 解密
     */
    String decrypt(String base, String str);


    /**
     * 加密
     */
    String encrypt(String base, String str);
}
