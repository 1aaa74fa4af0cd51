package tink.keyset;

import common.Capacity;
import key.KeyParameters;
import proto.PreviewUseCase;

/**
 * Every entry is built with DEFAULT_CAPACITY, and variant is derived from the PreviewUseCase by
 * its ordinal.
 */
public final class KeyEntry {
    public static final Capacity DEFAULT_CAPACITY = new Capacity(5);
    public final boolean enabled;
    public final int keyId;
    public final KeyParameters parameters;
    public final boolean primary;
    public final PreviewUseCase prefixType;
    /**
     * The constructor never sets this, so every entry shares the one DEFAULT_CAPACITY instance of
     * 5.
     */
    public final Capacity capacity = DEFAULT_CAPACITY;
    public final Variant variant;

    public KeyEntry(KeyParameters keyParameters, PreviewUseCase previewUseCase, int id, boolean primary, boolean enabled) {
        Variant variant;
        this.parameters = keyParameters;
        this.prefixType = previewUseCase;
        // The mapping follows PreviewUseCase declaration order: ordinal 1 gives ENABLED, 3 gives
        // DESTROYED and any other DISABLED. Reordering that enum changes every variant.
        int ordinal = previewUseCase.ordinal();
        if (ordinal == 1) {
            variant = Variant.ENABLED;
        } else {
            variant = ordinal != 3 ? Variant.DISABLED : Variant.DESTROYED;
        }
        this.variant = variant;
        this.keyId = id;
        this.primary = primary;
        this.enabled = enabled;
    }

    public final KeyParameters getParameters() {
        this.capacity.getClass();
        return this.parameters;
    }
}
