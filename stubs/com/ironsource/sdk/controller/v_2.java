package com.ironsource.sdk.controller;

/**
 * Stand-in for an ironSource SDK internal controller (R8 name v_2); r_2 is its callback whose
 * static c reports a result. The SDK's own work is not modelled; the app never runs this kind.
 */
public class v_2 {
  public static class r_2 {
    public static void c(r_2 callback, boolean success, String first, String second) {
    }
  }
}
