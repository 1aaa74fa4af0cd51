package drm;

/** Stand-in for Media3's CryptoConfig. */
public interface CryptoSettings {
}
