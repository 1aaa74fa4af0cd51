/*
 * Lists thirteen annotation kinds in declaration order, so RECTANGLE has ordinal 0 and
 * DATA_NOT_SET, the last constant, has ordinal 12.
 */
package annotation;

public enum AnnotationType {
    RECTANGLE,
    FILLED_RECTANGLE,
    OVAL,
    FILLED_OVAL,
    POINT,
    LINE,
    ARROW,
    TEXT,
    ROUNDED_RECTANGLE,
    FILLED_ROUNDED_RECTANGLE,
    GRADIENT_LINE,
    SCRIBBLE,
    DATA_NOT_SET
}
