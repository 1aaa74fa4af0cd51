/*
 * Declares no members of its own; InvocationReportBuilder implements it.
 */
package session.event;

import com.google.protobuf.h2_2;

public abstract interface InvocationReportOrBuilder
  extends h2_2
{}
