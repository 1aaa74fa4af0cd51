/*
 * Marker interface that extends h2_2 and declares no members of its own.
 */
package annotation;

import com.google.protobuf.h2_2;

public interface AnnotationOrBuilder extends h2_2 {
}
