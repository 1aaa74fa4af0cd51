/*
 * Checks an int against one of seven enums, picking the enum by the index stored when the verifier
 * is built. The seven shared constants cover indexes 0 to 6, and the public constructor accepts
 * any other int too.
 */
package session.event;

import com.google.protobuf.i1_2;

public final class EventDetailsVerifier
  implements i1_2
{
  public static final EventDetailsVerifier VERIFIER_0 = new EventDetailsVerifier(0);
  public static final EventDetailsVerifier VERIFIER_1 = new EventDetailsVerifier(1);
  public static final EventDetailsVerifier VERIFIER_2 = new EventDetailsVerifier(2);
  public static final EventDetailsVerifier VERIFIER_3 = new EventDetailsVerifier(3);
  public static final EventDetailsVerifier VERIFIER_4 = new EventDetailsVerifier(4);
  public static final EventDetailsVerifier VERIFIER_5 = new EventDetailsVerifier(5);
  public static final EventDetailsVerifier VERIFIER_6 = new EventDetailsVerifier(6);
  /**
   * Set once in the constructor and final, so a verifier always checks against the same enum.
   */
  public final int index;
  
  public EventDetailsVerifier(int index)
  {
    this.index = index;
  }
  
  // A number is valid when the enum chosen by this verifier's index has a value for it.
  @Override
  public final boolean a(int number)
  {
    switch (this.index)
    {
    // Handles index 6 and every index outside 0 to 5; for example, new EventDetailsVerifier(9) and
    // new EventDetailsVerifier(-1) both check against SeventhEventEnum.
    default: 
      if (SeventhEventEnum.forNumber(number) != null) {
        return true;
      }
      break;
    case 0: 
      if (FirstEventEnum.forNumber(number) != null) {
        return true;
      }
      break;
    case 1: 
      if (SecondEventEnum.forNumber(number) != null) {
        return true;
      }
      break;
    case 2: 
      if (ThirdEventEnum.forNumber(number) != null) {
        return true;
      }
      break;
    case 3: 
      if (FourthEventEnum.forNumber(number) != null) {
        return true;
      }
      break;
    case 4: 
      if (FifthEventEnum.forNumber(number) != null) {
        return true;
      }
      break;
    case 5: 
      if (SixthEventEnum.forNumber(number) != null) {
        return true;
      }
      break;
    }
    // Reached only when the chosen enum's forNumber gave null, because each branch that finds a
    // value has already returned true.
    return false;
  }
}
