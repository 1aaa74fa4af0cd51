/*
 * Builder built on v0_2 instead of t0_2. Like the package's other builders it declares no fields
 * and forwards to inherited members, returning this from b, c and j so calls chain. It also
 * overrides d to return the inherited q_3's result.
 */
package session.event;

import com.google.protobuf.a1_2;
import com.google.protobuf.f2_2;
import com.google.protobuf.g2_2;
import com.google.protobuf.t0_2;
import com.google.protobuf.v0_2;

public final class ExtendableEventBuilder
  extends v0_2
{
  public ExtendableEventBuilder(a1_2 defaultInstance)
  {
    super(defaultInstance);
  }
  
  @Override
  public final t0_2 a(g2_2 message)
  {
    return n(message);
  }
  
  @Override
  public final f2_2 b(com.google.protobuf.n_2 data, com.google.protobuf.g0_2 extensionRegistry)
  {
    k(data, extensionRegistry);
    return this;
  }
  
  @Override
  public final a1_2 build()
  {
    return e();
  }
  
  @Override
  public final f2_2 c(com.google.protobuf.s_2 input, com.google.protobuf.g0_2 extensionRegistry)
  {
    l(input, extensionRegistry);
    return this;
  }
  
  @Override
  public final a1_2 d()
  {
    // d and build go through different inherited methods, q_3 here and e in build.
    return q_3();
  }
  
  @Override
  public final g2_2 getDefaultInstanceForType()
  {
    return i;
  }
  
  @Override
  public final t0_2 j(com.google.protobuf.b_2 message)
  {
    // Any message that is not an a1_2 makes this cast throw ClassCastException before m runs.
    m((a1_2)message);
    return this;
  }
  
  @Override
  public final void o(com.google.protobuf.s_2 input, com.google.protobuf.g0_2 extensionRegistry)
  {
    l(input, extensionRegistry);
  }
}
