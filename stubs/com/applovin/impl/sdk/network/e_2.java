package com.applovin.impl.sdk.network;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name e_2 (a postback request). Named as a type only.
 */
public class e_2 {
}
