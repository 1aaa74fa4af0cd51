/*
 * Declares no members of its own; SessionEndBuilder implements it.
 */
package session.event;

import com.google.protobuf.h2_2;

public abstract interface SessionEndOrBuilder
  extends h2_2
{}
