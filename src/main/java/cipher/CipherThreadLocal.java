package cipher;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * One AES-GCM-SIV cipher per thread, or null on a thread where no provider offers it.
 */
public final class CipherThreadLocal {
    public static final ThreadLocal<Cipher> CIPHER = new ThreadLocal<Cipher>() {
        @Override
        protected Cipher initialValue() {
            try {
                return Cipher.getInstance("AES/GCM-SIV/NoPadding");
            }
            catch (GeneralSecurityException e) {
                return null;
            }
        }
    };

    private CipherThreadLocal() {
    }
}
