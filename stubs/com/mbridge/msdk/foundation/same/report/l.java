package com.mbridge.msdk.foundation.same.report;

/**
 * Stand-in for Mintegral's report event (R8 name l): an event name, built through its builder b_2.
 */
public final class l {
  public final String eventName;

  public l(String eventName) {
    this.eventName = eventName;
  }

  /** Builder: b_2(name).a() builds the event. */
  public static final class b_2 {
    private final String eventName;

    public b_2(String eventName) {
      this.eventName = eventName;
    }

    public l a() {
      return new l(eventName);
    }
  }
}
