package storage;

import android.content.Context;

import keystore.KeyStoreParams;

/** Stand-in for a secure-storage plugin's fallback storage cipher (type only). */
public class FallbackKeyStoreProvider implements KeyStoreProvider {
    public FallbackKeyStoreProvider(Context context, KeyStoreParams params) {
    }
}
