package com.unity3d.services.ads.gmascar.handlers;

/** Stand-in for Unity Ads' ScarBannerAdHandler: receives the SCAR load results; named as a type only. */
public class ScarBannerAdHandler {
}
