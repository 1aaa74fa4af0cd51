/*
 * Checks whether an int is a known number of one of two enums. Kind 0 passes the number to
 * ValueType.forNumber and accepts any non-null result, and every other kind accepts only the
 * numbers of MatrixLayout's constants.
 */
package app.proto;

import com.google.protobuf.i1_2;

public final class EnumValueVerifier implements i1_2 {
    public static final EnumValueVerifier LAYOUT_VERIFIER = new EnumValueVerifier(1);
    public static final EnumValueVerifier TYPE_VERIFIER = new EnumValueVerifier(0);
    public final int kind;

    public EnumValueVerifier(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean a(int number) {
        switch (this.kind) {
            case 0:
                return ValueType.forNumber(number) != null;
            default:
                // For any kind other than 0, only 0 and 1 get a non-null layout, so any other
                // number is rejected.
                MatrixLayout matrixLayout = null;
                switch (number) {
                    case 0:
                        matrixLayout = MatrixLayout.COLUMN_MAJOR;
                        break;
                    case 1:
                        matrixLayout = MatrixLayout.ROW_MAJOR;
                        break;
                }
                return matrixLayout != null;
        }
    }
}
