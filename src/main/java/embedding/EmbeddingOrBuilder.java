/*
 * Marker interface that extends h2_2 and adds no members; EmbeddingQuantizedBuilder implements it.
 */
package embedding;

import com.google.protobuf.h2_2;

public interface EmbeddingOrBuilder extends h2_2 {
}
