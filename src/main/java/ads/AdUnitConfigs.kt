package ads

/** A mediation's default ad unit settings, one map per format (each with at least an "id"). */
class AdUnitConfigs(
    val banner: Map<String, Any>,
    val nativeAd: Map<String, Any>,
    val appOpen: Map<String, Any>,
    val interstitial: Map<String, Any>,
    val rewarded: Map<String, Any>,
    val rewardedInterstitial: Map<String, Any>
)
