/*
 * Adds no members to h2_2; OutputPrefixBuilder implements h2_2 through it.
 */
package session.event;

import com.google.protobuf.h2_2;

public interface OutputPrefixOrBuilder extends h2_2 {
}
