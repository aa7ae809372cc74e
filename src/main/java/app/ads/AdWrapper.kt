package app.ads

/** A loaded native ad as the screens get it: an AdMob NativeAd, or a ready View (MAX). */
class AdWrapper(val ad: Any?) {
    /**
     * Another name for ad: both return the same value.
     */
    val adContent: Any?
        get() = ad
}
