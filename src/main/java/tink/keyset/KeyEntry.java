package tink.keyset;

import common.Capacity;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.KeyStatus;
import com.google.crypto.tink.proto.KeyStatusType;

/**
 * Every entry is built with DEFAULT_CAPACITY, and variant is derived from the KeyStatusType by
 * its ordinal.
 */
public final class KeyEntry {
    public static final Capacity DEFAULT_CAPACITY = new Capacity(5);
    public final boolean enabled;
    public final int keyId;
    public final Key parameters;
    public final boolean primary;
    public final KeyStatusType status;
    /**
     * The constructor never sets this, so every entry shares the one DEFAULT_CAPACITY instance of
     * 5.
     */
    public final Capacity capacity = DEFAULT_CAPACITY;
    public final KeyStatus variant;

    public KeyEntry(Key keyParameters, KeyStatusType status, int id, boolean primary, boolean enabled) {
        KeyStatus variant;
        this.parameters = keyParameters;
        this.status = status;
        // The mapping follows KeyStatusType declaration order: ordinal 1 gives ENABLED, 3 gives
        // DESTROYED and any other DISABLED. Reordering that enum changes every variant.
        int ordinal = status.ordinal();
        if (ordinal == 1) {
            variant = KeyStatus.ENABLED;
        } else {
            variant = ordinal != 3 ? KeyStatus.DISABLED : KeyStatus.DESTROYED;
        }
        this.variant = variant;
        this.keyId = id;
        this.primary = primary;
        this.enabled = enabled;
    }

    public final Key getParameters() {
        this.capacity.getClass();
        return this.parameters;
    }
}
