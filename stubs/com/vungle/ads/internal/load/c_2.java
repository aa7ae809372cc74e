package com.vungle.ads.internal.load;

/**
 * Stand-in for a Vungle SDK internal under its R8 name c_2 (the ad loader). Named as a type only.
 */
public class c_2 {
}
