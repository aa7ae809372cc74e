package com.applovin.impl.sdk;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name k (the SDK instance). Named as a type only.
 */
public class k {
}
