// Stands in for the Vungle (Liftoff) AdMob mediation adapter's app open ad base
// (com.google.ads.mediation.vungle), which no registry here serves, under the name the app's copy of
// its subclass (app.ads.mediation.AppOpenAdapter) uses. No code of the app makes one.
package app.ads.base

import app.ads.request.AdRequestContext
import app.download.AdConfig
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration

abstract class BaseAppOpenAdapter(
    val configuration: MediationAppOpenAdConfiguration,
    val callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    val adRequestContext: AdRequestContext
) {
    abstract fun loadAd(adConfig: AdConfig, mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration)

    abstract fun getBiddingToken(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration): String?
}
