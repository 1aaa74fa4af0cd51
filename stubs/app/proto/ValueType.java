package app.proto;

/** Stand-in for the proto enum EnumValueVerifier's TYPE_VERIFIER checks; its numbers are not in the repo, so none is known. */
public enum ValueType {
    ;

    public static ValueType forNumber(int number) {
        return null;
    }
}
