package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

/**
 * Stand-in for an ironSource SDK internal (AdapterNativeAdViewBinder). Named as a type only.
 */
public class AdapterNativeAdViewBinder {
}
