package com.applovin.impl.mediation.ads;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name a_2. Named as a type only.
 */
public class a_2 {
  public static class a_3 {
  }
}
