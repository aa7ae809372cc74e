package com.applovin.adview;

/** Stand-in for AppLovin's AppLovinFullscreenAdViewObserver (lifecycle observer of a full-screen ad); named as a type only. */
public class AppLovinFullscreenAdViewObserver {
}
