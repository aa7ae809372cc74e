package com.ironsource.adapters.ironsource.nativeAd;

/**
 * Stand-in for an ironSource SDK internal (IronSourceNativeAdAdapter). Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class IronSourceNativeAdAdapter {
  public static void a(IronSourceNativeAdAdapter adapter, org.json.JSONObject config, com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener listener, String adm) {
  }
}
