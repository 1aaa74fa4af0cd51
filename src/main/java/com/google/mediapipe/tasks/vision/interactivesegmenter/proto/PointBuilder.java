/*
 * Builder implementing PointOrBuilder on top of t0_2: the constructor passes the default instance
 * to the superclass, each override hands its arguments to an inherited method, and j, b and c
 * return this so calls can chain.
 */
package com.google.mediapipe.tasks.vision.interactivesegmenter.proto;

import com.google.protobuf.a1_2;
import com.google.protobuf.f2_2;
import com.google.protobuf.g0_2;
import com.google.protobuf.g2_2;
import com.google.protobuf.n_2;
import com.google.protobuf.s_2;
import com.google.protobuf.t0_2;
import stroke.PointOrBuilder;

/**
 * Method bodies match StrokeBuilder; only the implemented interface differs.
 */
public final class PointBuilder
    extends t0_2
    implements PointOrBuilder {

  public PointBuilder(a1_2 defaultInstance) {
    super(defaultInstance);
  }

  @Override
  public final void o(s_2 input, g0_2 extensionRegistry) {
    l(input, extensionRegistry);
  }

  @Override
  public final t0_2 j(com.google.protobuf.b_2 other) {
    // The cast throws ClassCastException unless other is an a1_2.
    m((a1_2) other);
    return this;
  }

  @Override
  public final f2_2 b(n_2 data, g0_2 extensionRegistry) {
    k(data, extensionRegistry);
    return this;
  }

  @Override
  public final f2_2 c(s_2 input, g0_2 extensionRegistry) {
    // Reads input through the same l call as o, but returns this.
    l(input, extensionRegistry);
    return this;
  }

  @Override
  public final g2_2 getDefaultInstanceForType() {
    return i;
  }

  @Override
  public final a1_2 build() {
    return e();
  }

  @Override
  public final t0_2 a(g2_2 message) {
    return n(message);
  }
}
