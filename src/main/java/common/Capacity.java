package common;

/**
 * The key-export logger of a keyset entry. Kind 5 is the one that logs nothing.
 */
public final class Capacity {
    public final int kind;

    public Capacity(int kind) {
        this.kind = kind;
    }
}
