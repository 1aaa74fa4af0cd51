package storage;

import android.content.Context;

import keystore.KeyStoreParams;

/** Stand-in for a secure-storage plugin's default storage cipher: a plain holder. */
public class DefaultKeyStoreProvider implements KeyStoreProvider {
    public final Context context;
    public final KeyStoreParams params;

    public DefaultKeyStoreProvider(Context context, KeyStoreParams params) {
        this.context = context;
        this.params = params;
    }
}
