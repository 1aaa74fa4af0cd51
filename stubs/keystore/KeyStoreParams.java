package keystore;

/** Stand-in for a secure-storage plugin's key-store options (type only). */
public class KeyStoreParams {
}
