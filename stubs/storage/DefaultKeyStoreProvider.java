package storage;

import android.content.Context;

import keystore.KeyStoreParams;

/** Stand-in for a secure-storage plugin's default storage cipher (type only). */
public class DefaultKeyStoreProvider implements KeyStoreProvider {
    public DefaultKeyStoreProvider(Context context, KeyStoreParams params) {
    }
}
