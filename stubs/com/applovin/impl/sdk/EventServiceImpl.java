package com.applovin.impl.sdk;

import java.util.Map;

/**
 * Stand-in for AppLovin's internal EventServiceImpl: statics a and b track an event with its
 * parameters. The SDK's own work is not modelled; the app never runs these kinds.
 */
public class EventServiceImpl {
  public static void a(EventServiceImpl service, String event, Map parameters, boolean flag) {
  }

  public static void b(EventServiceImpl service, String event, Map parameters, Map extras) {
  }
}
