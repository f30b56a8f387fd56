package app.crypto;

import java.security.Provider;

/**
 * The security provider that AesStringCipher asks for its "SHA1PRNG" SecureRandom: seeded with a
 * key, it gives the same AES key for the same seed. Only used below API 24, where the platform still
 * has this implementation.
 */
public class CryptoProvider extends Provider {

    public CryptoProvider() {
        super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
        put("SecureRandom.SHA1PRNG", "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
        put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
    }
}
