package com.applovin.adview;

/** Stand-in for AppLovin's AppLovinAdViewEventListener; named as a type only. */
public interface AppLovinAdViewEventListener {
}
