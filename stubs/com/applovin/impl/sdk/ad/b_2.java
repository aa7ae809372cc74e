package com.applovin.impl.sdk.ad;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name b_2 (an ad). Named as a type only.
 */
public class b_2 {
}
