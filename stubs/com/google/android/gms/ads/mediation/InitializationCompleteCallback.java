// Stand-in for Google Mobile Ads' mediation InitializationCompleteCallback, which no registry here
// serves: a mediation adapter reports that its SDK started or failed to. Only a merged class's
// library branch names it.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
