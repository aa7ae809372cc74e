// Stand-in for Google Mobile Ads' MediationAppOpenAd (com.google.android.gms.ads.mediation), which no registry here
// serves. Only named as a type by the app's copy of a mediation adapter.
package com.google.android.gms.ads.mediation;

/**
 * This declares no methods here. The SDK's version declares showAd.
 */
public interface MediationAppOpenAd {
}
