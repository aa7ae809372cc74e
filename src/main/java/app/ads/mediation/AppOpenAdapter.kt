/*
 * Hands the mediation configuration, load callback and request context to BaseAppOpenAdapter. Its
 * own loadAd override takes no action, and getBiddingToken returns null, so this class supplies no
 * bidding token of its own.
 */
package app.ads.mediation

import app.ads.base.BaseAppOpenAdapter
import app.ads.request.AdRequestContext
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import app.download.AdConfig

class AppOpenAdapter(
    configuration: MediationAppOpenAdConfiguration,
    callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    adRequestContext: AdRequestContext
) : BaseAppOpenAdapter(configuration, callback, adRequestContext) {

    override fun loadAd(
        adConfig: AdConfig,
        mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration
    ) {
    }

    override fun getBiddingToken(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration): String? = null
}
