/*
 * Declares six constants, whose order fixes their ordinals from 0 to 5.
 */
package session.event;

public enum EventDetailsCase
{
  SESSION_START,  INVOCATION_REPORT,  SESSION_END,  ERROR_DETAILS,  SESSION_CLONE,  EVENTDETAILS_NOT_SET;
  
  private EventDetailsCase() {}
}
