/*
 * Three embedding kinds in declaration order, so EMBEDDING_NOT_SET is last, with ordinal 2.
 */
package embedding;

public enum EmbeddingType {
    FLOAT_EMBEDDING,
    QUANTIZED_EMBEDDING,
    EMBEDDING_NOT_SET
}
