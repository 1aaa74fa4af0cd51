package storage;

import android.content.Context;

import keystore.KeyStoreParams;

/** Stand-in for a secure-storage plugin's fallback storage cipher: a plain holder. */
public class FallbackKeyStoreProvider implements KeyStoreProvider {
    public final Context context;
    public final KeyStoreParams params;

    public FallbackKeyStoreProvider(Context context, KeyStoreParams params) {
        this.context = context;
        this.params = params;
    }
}
