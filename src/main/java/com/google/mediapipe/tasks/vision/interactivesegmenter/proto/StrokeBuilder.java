/*
 * Builder implementing StrokeOrBuilder on top of t0_2; every override forwards its arguments
 * unchanged to an inherited method, and j, b and c return this for chaining.
 */
package com.google.mediapipe.tasks.vision.interactivesegmenter.proto;

import com.google.protobuf.a1_2;
import com.google.protobuf.f2_2;
import com.google.protobuf.g0_2;
import com.google.protobuf.g2_2;
import com.google.protobuf.n_2;
import com.google.protobuf.s_2;
import com.google.protobuf.t0_2;

public final class StrokeBuilder
    extends t0_2
    implements StrokeOrBuilder {

  public StrokeBuilder(a1_2 defaultInstance) {
    super(defaultInstance);
  }

  @Override
  public final void o(s_2 input, g0_2 extensionRegistry) {
    l(input, extensionRegistry);
  }

  @Override
  public final t0_2 j(com.google.protobuf.b_2 other) {
    // Casting to a1_2 means any other b_2 subtype fails with ClassCastException before m runs.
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
    l(input, extensionRegistry);
    return this;
  }

  @Override
  public final g2_2 getDefaultInstanceForType() {
    // Returns the inherited field i itself, so callers share that reference.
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
