package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Stand-in for an ironSource SDK internal (AdInfo). Named as a type only.
 */
public class AdInfo {
}
