/*
 * Marker interface that adds no members to the h2_2 interface it extends.
 */
package brilevan;

import com.google.protobuf.h2_2;

public interface ProtoMessageOrBuilder extends h2_2 {
}
