package com.applovin.adview;

import android.content.Context;
import android.widget.RelativeLayout;

/** Stand-in for AppLovin's AppLovinAdView (a banner view); named as a type only. */
public class AppLovinAdView extends RelativeLayout {
  public AppLovinAdView(Context context) {
    super(context);
  }
}
