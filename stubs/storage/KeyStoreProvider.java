package storage;

/** Stand-in for a secure-storage plugin's storage cipher (type only). */
public interface KeyStoreProvider {
}
