package keystore;

import android.content.Context;

import storage.KeyStoreProvider;

/** Stand-in for a secure-storage plugin's Android key-store cipher (type only). */
public class AndroidKeyStoreProvider implements KeyStoreProvider {
    public AndroidKeyStoreProvider(Context context, KeyStoreParams params) {
    }
}
