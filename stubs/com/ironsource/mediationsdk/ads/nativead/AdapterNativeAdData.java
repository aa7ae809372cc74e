package com.ironsource.mediationsdk.ads.nativead;

/**
 * Stand-in for an ironSource SDK internal (AdapterNativeAdData). Named as a type only.
 */
public class AdapterNativeAdData {
}
