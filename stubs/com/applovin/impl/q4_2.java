package com.applovin.impl;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name q4_2. Named as a type only.
 */
public class q4_2 {
  public static class a_2 {
  }
}
