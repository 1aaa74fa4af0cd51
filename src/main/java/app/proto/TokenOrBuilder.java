/*
 * Adds no members beyond those inherited from h2_2; TokenBuilder implements it.
 */
package app.proto;

import com.google.protobuf.h2_2;

public interface TokenOrBuilder extends h2_2 {
}
