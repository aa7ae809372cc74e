package com.applovin.impl.sdk.network;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name d_2 (a postback request). Named as a type only.
 */
public class d_2 {
}
