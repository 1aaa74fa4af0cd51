/*
 * Marker interface that extends h2_2 and adds no members; EmbeddingOptionsBuilder implements it.
 */
package embedding;

import com.google.protobuf.h2_2;

public interface EmbeddingOptionsOrBuilder extends h2_2 {
}
