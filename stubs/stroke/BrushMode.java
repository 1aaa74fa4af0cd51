/*
 * Lacks forNumber and the value map generated enums have.
 */
package stroke;

import com.google.protobuf.Internal;

/** Stand-in for MediaPipe's StrokeProto.Stroke.BrushMode proto enum (not served here). */
public enum BrushMode implements Internal.EnumLite {
    BRUSH_MODE_UNSPECIFIED(0),
    BRUSH_MODE_POSITIVE(1),
    BRUSH_MODE_NEGATIVE(2),
    BRUSH_MODE_LASSO(3),
    UNRECOGNIZED(-1);

    private final int number;

    BrushMode(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return number;
    }
}
