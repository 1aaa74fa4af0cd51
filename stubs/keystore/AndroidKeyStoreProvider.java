package keystore;

import android.content.Context;

import storage.KeyStoreProvider;

/** Stand-in for a secure-storage plugin's Android key-store cipher: a plain holder. */
public class AndroidKeyStoreProvider implements KeyStoreProvider {
    public final Context context;
    public final KeyStoreParams params;

    public AndroidKeyStoreProvider(Context context, KeyStoreParams params) {
        this.context = context;
        this.params = params;
    }
}
