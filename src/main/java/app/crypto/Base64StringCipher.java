/*
 * StringCipher that ignores base and only Base64-encodes the string's default-charset bytes, using
 * Android's DEFAULT flags.
 */
package app.crypto;

import android.util.Base64;

public class Base64StringCipher implements StringCipher{

    @Override
    public String decrypt(String base, String str) {
        return new String(Base64.decode(str, Base64.DEFAULT));
    }

    @Override
    public String encrypt(String base, String str) {
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }
}
