package com.ironsource.mediationsdk.ads.nativead.interfaces;

/** Stand-in for ironSource's NativeAdSmashListener; named as a type only. */
public interface NativeAdSmashListener {
}
